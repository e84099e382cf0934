// Stand-in for the protobuf-lite runtime's InvalidProtocolBufferException, as ProtoResponse.parseFrom declares it; compile-only.
package evnomex;

import java.io.IOException;

public class InvalidMessageException extends IOException {
}
