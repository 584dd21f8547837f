/*
 * Unchecked exception built either around a caught Exception as its cause or from a message alone.
 */
package jp.co.evrivex.framework;

public class SystemErrorException extends RuntimeException {

    private static final long serialVersionUID = -2153979498668679139L;

    public SystemErrorException(Exception e) {
        super(e);
    }

    public SystemErrorException(String string) {
        super(string);
    }
}
