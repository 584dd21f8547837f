/*
 * Tells whether auto-set date values belong to an insert or an update.
 */
package jp.co.evrivex.framework.orm.constant;

/**
 * 日付を自動セット（登録/変更）のタイプを保持
 */
public enum AutoSetType {
    INSERT,
    UPDATE;
}
