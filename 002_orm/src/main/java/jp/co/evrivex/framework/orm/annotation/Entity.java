package jp.co.evrivex.framework.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ＜dB用＞ フィールドに値を持つModelにつけるアノテーションです。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Entity {

    /**
     * <pre>
     * テーブル名
     * 
     * 未指定の場合はクラス名をDB上の名前に変換したものになります。
     * </pre>
     * 
     * @return テーブル名
     */
    String tableName() default "";

}
