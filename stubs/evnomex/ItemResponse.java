// Stand-in for a response type that the merged library pieces pass on; compile-only.
package evnomex;

public final class ItemResponse {
}
