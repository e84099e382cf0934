// Stand-in for the ads SDK's settable future, as the merged library pieces set or fail it; compile-only.
package evnomex;

public class SettableResult {
    public void set(Object value) {
    }

    public boolean setException(Throwable error) {
        return false;
    }
}
