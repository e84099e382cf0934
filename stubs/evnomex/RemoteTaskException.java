// Stand-in for the ads SDK's remote task failure, as the merged library pieces throw it; compile-only.
package evnomex;

public final class RemoteTaskException extends Exception {
    public RemoteTaskException(int code) {
    }
}
