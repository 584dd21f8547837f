package jp.co.evrivex.framework.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ＜ビジネスロジック用＞ モデルと１：１である場合に定義するアノテーションです。
 * 
 * どのフィールドとどのフィールドが紐づくのかをkeysで定義します。<br>
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface OneToOne {
    /**
     * 
     * 紐づけキー ID＝ADDRESSカラムに紐づく＆などのケースにおいてADDRESSを記述
     * 
     * @return キー
     */
    String[] keys();

    /**
     * html表示用文言
     * 
     * @return alias 文言
     */
    String alias() default "";
}
