// Stand-in for the protobuf-lite runtime's InvalidProtocolBufferException, as ProtoConfig.parseFrom declares it; compile-only.
package evnomex;

import java.io.IOException;

public class ParseException extends IOException {
}
