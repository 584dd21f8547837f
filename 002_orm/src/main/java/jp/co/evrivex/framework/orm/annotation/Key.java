package jp.co.evrivex.framework.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 
 * ＜ビジネスロジック・Entity用＞ EntityのField要素うち、キーとなるフィールドにつけるアノテーションです。
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Key {

    /**
     * 
     * キーのSort リレーショナルである場合などでキーにサブキーが存在する場合 PRIMARYを構成するキーの順番を定義します。 定義はPRIMARYの先頭が１です。 未定義の場合は本アノテーションが定義された
     * フィールドの順番がそのままPRIMARY順となります。
     * 
     * @return 0以上の整数
     */
    int no() default 0;

}
