// Stand-in for the ads SDK's error reporter, as the merged library pieces call it; compile-only.
package evnomex;

public final class ErrorReporter {
    public void report(String where, Throwable error) {
    }
}
