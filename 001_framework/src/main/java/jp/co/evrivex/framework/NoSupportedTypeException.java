/*
 * Unchecked exception carrying only a message; it has no constructor that takes a cause.
 */
package jp.co.evrivex.framework;

public class NoSupportedTypeException extends RuntimeException {

    private static final long serialVersionUID = 61820945143604269L;

    public NoSupportedTypeException(String string) {
        super(string);
    }
}
