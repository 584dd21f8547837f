package jp.co.evrivex.framework.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ＜ビジネスロジック用＞ ＊＊＊マスタ＞＊＊トランのように１つのマスタに対して複数の明細を持つようなケースをEntity内部にEntityリストの形式で定義する際に用いるアノテーションです。<br>
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface OneToMany {

    /**
     * 紐づけキー ID＝ADDRESSカラムに紐づく＆などのケースにおいてADDRESSを記述。
     * 
     * @return キー
     */
    String[] keys() default {""};

    /**
     * 参照先クラス
     * 
     * @return 参照先クラス情報
     */
    Class<? extends Object> cls();

    /**
     * html表示用文言
     * 
     * @return alias 文言
     */
    String alias() default "";
}
