// Stand-in for protobuf-lite's UTF-8 check helpers, as the merged library pieces call it; compile-only.
package evnomex;

public final class Utf8Check {
    public static int incompleteState(int index, byte[] bytes, int limit) {
        return 0;
    }
}
