// Stand-in for the ads SDK's flag key, as the merged library pieces use it; compile-only.
package evnomex;

public final class AdFlag {
}
