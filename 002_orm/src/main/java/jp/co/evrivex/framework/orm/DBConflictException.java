/*
 * Checked exception for an exclusive-control conflict found during a data update; callers must
 * catch or declare it, and it may carry a message or none.
 */
package jp.co.evrivex.framework.orm;

/**
 * データ更新で発生した排他エラーを表す例外クラスです。
 */
public class DBConflictException extends Exception {

    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = -3582501240382269433L;

    /**
     * インスタンスを生成します。
     * 
     * @param message
     *            エラーメッセージ
     */
    public DBConflictException(final String message) {
        super(message);
    }

    /**
     * インスタンスを生成します。
     */
    public DBConflictException() {
        super();
    }

}
