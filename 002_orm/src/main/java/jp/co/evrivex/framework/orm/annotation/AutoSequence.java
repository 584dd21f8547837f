package jp.co.evrivex.framework.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * EntityManagerにて自動でキーに対して "primarykey + 1"を行うためのアノテーションです。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoSequence {

}
