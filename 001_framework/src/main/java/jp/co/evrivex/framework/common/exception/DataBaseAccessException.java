/*
 * Unchecked exception created from any Throwable as its cause, or from a message string alone.
 */
package jp.co.evrivex.framework.common.exception;

public class DataBaseAccessException extends RuntimeException {

    private static final long serialVersionUID = 8578864443624587258L;

    public DataBaseAccessException(Throwable e) {
        super(e);
    }

    public DataBaseAccessException(String message) {
        super(message);
    }

}
