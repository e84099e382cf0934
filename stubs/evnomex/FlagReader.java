// Stand-in for the ads SDK's flag reader, as the merged library pieces call it; compile-only.
package evnomex;

public class FlagReader {
    public Object get(Object flag) {
        return null;
    }
}
