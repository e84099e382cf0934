// Stand-in for the merged library's string concatenation helper, as AdPlaybackState calls it; compile-only.
package evnomex;

public final class TextUtil {
    public static String concat(String a, String b) {
        return a + b;
    }
}
