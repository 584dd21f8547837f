package jp.co.evrivex.framework.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ＜ビジネスロジック用＞ モデルに対してM：１である場合を定義するためのアノテーションです。
 * 紐づく先のテーブルのキーを定義します。<br>
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ManyToOne {

    /**
     * M：1の紐づけキー ID＝ADDRESSカラムに紐づく＆などのケースにおいてADDRESSを記述。
     * 
     * @return キー
     */
    String[] keys();

    /**
     * 
     * html表示用文言
     * 
     * @return alias 文言
     */
    String alias() default "";
}
