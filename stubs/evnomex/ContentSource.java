// Stand-in for the mp4 parser's data source, as the merged library pieces read it; compile-only.
package evnomex;

public final class ContentSource {
    public Object content;

    public long position() {
        return 0L;
    }
}
