// Stand-in for the merged library's screen profile that ScreenController holds; compile-only.
package evnomex;

public class ScreenProfile {
}
