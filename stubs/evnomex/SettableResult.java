// Stand-in for the ads SDK's settable future, as the merged library pieces fail it; compile-only.
package evnomex;

public final class SettableResult {
    public boolean setException(Throwable error) {
        return false;
    }
}
