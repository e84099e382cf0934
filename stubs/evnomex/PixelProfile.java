// Stand-in for the merged library's pixel profile that ScreenController holds; compile-only.
package evnomex;

public class PixelProfile {
}
