/*
 * Comparison kinds that a NotParameter can attach to a field name.
 */
package jp.co.evrivex.framework.orm.sql.parameter;

public enum NotType {
    NOT,
    LESSTHAN,
    LESSTHAN_EQ,
    GREATTHAN,
    GREATTHAN_EQ

}
