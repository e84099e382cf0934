/*
 * Mutable holder of two strings; both fields start as null.
 */
package evnomex;

public final class StringPair {
    public String first;
    public String second;

    public StringPair() {
    }
}
