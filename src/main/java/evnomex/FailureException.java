/*
 * Checked exception for failures, created with or without a cause.
 */
package evnomex;

public final class FailureException extends Exception {
    public FailureException() {
    }

    public FailureException(Throwable cause) {
        super(cause);
    }
}
