// Stand-in for the media library's ad media item, as the merged library pieces hold it; compile-only.
package evnomex;

public final class AdItem {
}
