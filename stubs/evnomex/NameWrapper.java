// Stand-in for the merged library's string wrapper, as StringItemIterator creates it; compile-only.
package evnomex;

public final class NameWrapper {
    public NameWrapper(String name) {
    }
}
