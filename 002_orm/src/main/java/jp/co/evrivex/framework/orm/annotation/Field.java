package jp.co.evrivex.framework.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ＜ビジネスロジック・Entity用＞ EntityのField要素につけるアノテーションです。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Field {

    /**
     * フィールド名（DB上)
     * 
     * 未指定の場合はフィールド名がそのまま物理field名になります。
     * 
     * @return DB上のフィールド名
     */
    String name() default "";

    /**
     * ブランク許容
     * 
     * 未指定の場合はブランクNGです。 ブランクNGの場合はブランクの場合DB的にはnullが入ります。
     * 
     * @return ブランクを許容る場合はtrue
     */
    boolean space() default false;

    /**
     * フィールドサイズ
     * 
     * 未指定の場合はフィールドの最大サイズに従います。
     * 
     * @return DB上のフィールドサイズ
     */
    int size() default 0;

    /**
     * 小数点以下桁数
     * 
     * 未指定の場合は小数点無しです。
     * 
     * @return 小数点以下桁数
     */
    int decimal() default 0;

    /**
     * html表示用文言
     * 
     * 
     * @return alias 文言
     */
    String alias() default "";
}
