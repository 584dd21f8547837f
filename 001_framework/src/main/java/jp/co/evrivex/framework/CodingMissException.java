/*
 * Unchecked exception that either wraps a caught Exception as its cause or carries only a message.
 */
package jp.co.evrivex.framework;

public class CodingMissException extends RuntimeException {
    private static final long serialVersionUID = -666870663948161603L;

    public CodingMissException(Exception e) {
        super(e);
    }

    public CodingMissException(String string) {
        super(string);
    }
}
