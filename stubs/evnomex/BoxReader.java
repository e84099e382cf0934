// Stand-in for the mp4 parser's box parser, as the merged library pieces pass it; compile-only.
package evnomex;

public interface BoxReader {
}
