// Stand-in for the ads SDK's settable initialization result, as the merged library pieces fail it; compile-only.
package evnomex;

public final class InitResult {
    public void fail(Exception error) {
    }
}
