// Stand-in for the ads SDK's video progress record, as the merged library pieces call it; compile-only.
package evnomex;

public class ProgressInfo {
}
