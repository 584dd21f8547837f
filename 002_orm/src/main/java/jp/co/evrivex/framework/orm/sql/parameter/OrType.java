package jp.co.evrivex.framework.orm.sql.parameter;

/**
 * Kinds of condition an OrParameter can list against a single field.
 */
public enum OrType {
    /**
     * 値を持つ
     */
    VALUE,
    /**
     * NULL
     */
    ISNULL,
    /**
     * 非NULL
     */
    NOTNULL

}
