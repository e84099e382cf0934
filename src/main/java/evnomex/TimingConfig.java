/*
 * Generated-style message with a presence bit field, a last-update value that starts at -1, and
 * two interval fields that both start at 1000. A shared default instance is registered when the
 * class loads. dynamicMethod answers framework requests by ordinal: an initialization flag, the
 * field table, a new instance, a builder, the default instance or the parser.
 */
package evnomex;

public final class TimingConfig extends ProtoMessage {
    private int bitField0;
    private long lastUpdate = -1;
    private int minIntervalMs = 1_000;
    private int maxIntervalMs = 1_000;

    private static final TimingConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DEFAULT_INSTANCE = new TimingConfig();
        ProtoMessage.registerDefaultInstance(TimingConfig.class, DEFAULT_INSTANCE);
    }

    @Override
    public Object dynamicMethod(int methodToInvoke, ProtoMessage arg2) {
        switch (EnumOrdinals.ordinal(methodToInvoke)) {
            case 0: {
                // Returns 1 for this ordinal.
                return (byte) 1;
            }
            case 2: {
                ValueVerifier verifier = ValueVerifier.INSTANCE;
                Object[] objectFields = {"", "", "", verifier, "", verifier};
                return new MessageInfoTable(
                    DEFAULT_INSTANCE,
                    "",
                    objectFields);
            }
            case 3: {
                return new TimingConfig();
            }
            case 4: {
                // Builders start from the shared default instance.
                return new TimingConfigBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked lazy creation: the volatile field and the second read under the
                // class lock ensure only one parser is created and that it is fully visible to
                // other threads.
                MessageParser parser = PARSER;
                if(parser == null) {
                    synchronized(TimingConfig.class) {
                        parser = PARSER;
                        if(parser == null) {
                            parser = new DefaultParser();
                            PARSER = parser;
                        }
                    }
                    return parser;
                }
                return parser;
            }
            default: {
                // Any ordinal without a case throws NullPointerException.
                throw null;
            }
        }
    }
}
