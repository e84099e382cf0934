/*
 * A generated-style message with an optional DigestInfo payload, an int count and an int total.
 * Loading the class creates and registers the shared default instance, which serves as the
 * prototype for newBuilder, for parseFrom and for dynamicMethod's builder and default cases.
 * setPayload stores the payload and sets bit 0 of bitField, and setCount stores count with no
 * presence bit. No method here writes total_, so it keeps whatever value parsing or other code
 * sets, and 0 otherwise. dynamicMethod dispatches on EnumOrdinals.ordinal(n) the same way as the
 * request message: it returns the byte 1, the message info, a new instance, a builder, the default
 * instance or the lazily created parser. Any other ordinal throws.
 */
package evnomex;

public final class ProtoResponse extends GeneratedMessage {
    private int bitField;
    private DigestInfo payload_;
    private int count_;
    private int total_;
    private static final ProtoResponse DEFAULT_INSTANCE;

    public final int getCount() {
        return this.count_;
    }

    public final DigestInfo getPayload() {
        final DigestInfo payload_ = this.payload_;
        // Returns DigestInfo's default instance when no payload was set, never null.
        return (payload_ == null) ? DigestInfo.getDefaultInstance() : payload_;
    }

    static {
        ProtoResponse protoResponse = new ProtoResponse();
        DEFAULT_INSTANCE = protoResponse;
        GeneratedMessage.registerDefaultInstance(ProtoResponse.class, protoResponse);
    }

    public static ResponseBuilder newBuilder() {
        return (ResponseBuilder) ProtoResponse.DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPayload(final ProtoResponse protoResponse, final DigestInfo payload_) {
        protoResponse.payload_ = payload_;
        // The presence bit lets an explicitly set payload be told apart from an absent one.
        protoResponse.bitField |= 0x1;
    }

    public static void setCount(final ProtoResponse protoResponse, final int count_) {
        protoResponse.count_ = count_;
    }

    public static ProtoResponse getDefaultInstance() {
        return ProtoResponse.DEFAULT_INSTANCE;
    }

    public static ProtoResponse parseFrom(final CodedReader in, final ExtensionLoader extensionRegistry) throws InvalidMessageException {
        // Parsing starts from the default instance as prototype. Malformed input surfaces as
        // InvalidMessageException from parseMessage.
        return (ProtoResponse)parseMessage(ProtoResponse.DEFAULT_INSTANCE, in, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(final int n, final GeneratedMessage generatedMessage) {
        switch (EnumOrdinals.ordinal(n)) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                // The descriptor array here has four entries against the request's three, one more
                // than the number of fields after bitField.
                return new RawMessageInfo(ProtoResponse.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
            }
            case 3: {
                return new ProtoResponse();
            }
            case 4: {
                return new ResponseBuilder(ProtoResponse.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoResponse.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser_;
                // Same double-checked locking as the request: the volatile field makes the
                // published parser visible to other threads without the lock.
                if ((parser_ = ProtoResponse.PARSER) == null) {
                    synchronized (ProtoResponse.class) {
                        if ((parser_ = ProtoResponse.PARSER) == null) {
                            parser_ = new DefaultParser();
                            ProtoResponse.PARSER = parser_;
                        }
                    }
                }
                return parser_;
            }
            default: {
                // Ordinal 1 and ordinals above 6 fall through to a NullPointerException.
                throw null;
            }
        }
    }

    public final int getTotal() {
        return this.total_;
    }

    private static volatile MessageParser PARSER;
}
