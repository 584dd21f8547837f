package jp.co.evrivex.framework.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * EntityManagerにて自動でフィールドにマップされたテーブルに対し、primarykey+1をしてくれます。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TableAutoSequence {

}
