/*
 * A generated-style message with an optional DigestSize payload and an int count. One default
 * instance is built and registered with GeneratedMessage when the class loads. newBuilder,
 * dynamicMethod case 4 and case 5 all start from that default instance. The static setters change
 * the given instance directly: setting the payload also sets bit 0 of bitField to record its
 * presence, while count has no presence bit. dynamicMethod maps the ordinal from
 * EnumOrdinals.ordinal(n) to these operations: returning the byte 1, the message-info descriptor,
 * a new instance, a new builder, the default instance, or a single lazily created parser.
 */
package evnomex;

public final class ProtoRequest extends GeneratedMessage {
    private int bitField;
    private DigestSize payload_;
    private int count_;
    private static final ProtoRequest DEFAULT_INSTANCE;

    public final int getCount() {
        return this.count_;
    }

    static {
        ProtoRequest protoRequest = new ProtoRequest();
        DEFAULT_INSTANCE = protoRequest;
        GeneratedMessage.registerDefaultInstance(ProtoRequest.class, protoRequest);
    }

    public static RequestBuilder newBuilder() {
        return (RequestBuilder) ProtoRequest.DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPayload(final ProtoRequest protoRequest, final DigestSize payload_) {
        protoRequest.payload_ = payload_;
        // Bit 0 of bitField is the only presence bit this class sets, and only for the payload.
        protoRequest.bitField |= 0x1;
    }

    public static void setCount(final ProtoRequest protoRequest, final int count_) {
        // Unlike setPayload, this touches no bitField bit, so a count of zero cannot be told apart
        // from an unset count.
        protoRequest.count_ = count_;
    }

    public final DigestSize getPayload() {
        final DigestSize payload_ = this.payload_;
        // An unset payload reads as DigestSize's default instance instead of null, so callers
        // never need a null check.
        return (payload_ == null) ? DigestSize.getDefaultInstance() : payload_;
    }

    public static ProtoRequest getDefaultInstance() {
        return ProtoRequest.DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(final int n, final GeneratedMessage generatedMessage) {
        switch (EnumOrdinals.ordinal(n)) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                // The descriptor array has three entries, one more than the number of fields after
                // bitField.
                return new RawMessageInfo(ProtoRequest.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
            }
            case 3: {
                return new ProtoRequest();
            }
            case 4: {
                return new RequestBuilder(ProtoRequest.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoRequest.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser_;
                // Double-checked locking: the volatile read skips the lock once the parser exists.
                // The second read inside the lock stops two threads from each creating one.
                if ((parser_ = ProtoRequest.PARSER) == null) {
                    synchronized (ProtoRequest.class) {
                        if ((parser_ = ProtoRequest.PARSER) == null) {
                            parser_ = new DefaultParser();
                            ProtoRequest.PARSER = parser_;
                        }
                    }
                }
                return parser_;
            }
            default: {
                // throw null raises NullPointerException for ordinal 1 and for any ordinal above
                // 6.
                throw null;
            }
        }
    }

    private static volatile MessageParser PARSER;
}
