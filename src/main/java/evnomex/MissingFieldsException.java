/*
 * Unchecked exception for missing required message fields; its fixed message names none of them.
 */
package evnomex;

public final class MissingFieldsException extends RuntimeException {
  public MissingFieldsException() {
    super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
  }
}
