/*
 * Wraps a message as a BuilderBase and adds nothing beyond passing it up.
 */
package evnomex;

public final class DelegatingWrapper extends BuilderBase {
  public DelegatingWrapper(final MessageBase message) {
    super(message);
  }
}
