// Stand-in for the shrunk protobuf-lite InvalidProtocolBufferException, as ConfigMessage2.parseFrom declares it; compile-only.
package evnomex;

import java.io.IOException;

public class pa3 extends IOException {
}
