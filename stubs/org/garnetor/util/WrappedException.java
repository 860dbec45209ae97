// Stand-in for the server's base checked exception, which wraps a root cause.
package org.garnetor.util;

/**
 * A checked exception with an optional root cause.
 */
public class WrappedException extends Exception {

    public WrappedException() {
    }

    public WrappedException(String message) {
        super(message);
    }

    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
