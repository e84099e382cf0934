// Stand-in for the mp4 parser's box interface, as the merged library pieces implement it; compile-only.
package evnomex;

import java.nio.ByteBuffer;

public interface ParsableBox {
    void initialize(ContentSource dataSource, ByteBuffer head, long contentSize, BoxReader boxParser);
}
