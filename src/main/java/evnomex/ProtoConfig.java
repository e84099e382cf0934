/*
 * Message holding an optional ConfigSettings submessage. The static block creates one default
 * instance and registers it with GeneratedMessage, and parseFrom parses against that instance.
 * dynamicMethod answers runtime requests for schema info, new instances, builders, the default
 * instance and a lazily created shared parser. getSettings returns the ConfigSettings default
 * instance when the field is unset.
 */
package evnomex;

public final class ProtoConfig extends GeneratedMessage {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private ConfigSettings settings;
    private CodedReader unknownFields = CodedReader.EMPTY;
    private CodedReader unknownFieldsView;

    static {
        ProtoConfig defaultInstance = new ProtoConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(ProtoConfig.class, defaultInstance);
    }

    public ProtoConfig() {
        // The view starts out as the same empty reader that unknownFields holds.
        this.unknownFieldsView = unknownFields;
    }

    public static ProtoConfig parseFrom(ByteInput reader, ExtensionLoader loader) throws ParseException {
        // Parsing goes through the registered default instance, and a ParseException reaches the
        // caller unchanged.
        return (ProtoConfig) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, reader, loader);
    }

    // Dispatches the generated-message operations by their ordinal.
    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg1) {
        MessageParser parser;
        // The request code is mapped to an ordinal first. Ordinal 0 returns 1 for the
        // initialization check, 2 returns schema info, 3 a new instance, 4 a builder, 5 the
        // default instance and 6 the parser.
        int op = EnumOrdinals.ordinal(methodToInvoke);
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            if (op != 3) {
                if (op != 4) {
                    if (op != 5) {
                        if (op == 6) {
                            parser = PARSER;
                            // Double-checked locking: the volatile PARSER is read again under the
                            // class lock, so concurrent first callers create only one
                            // DefaultParser.
                            if (parser == null) {
                                synchronized (ProtoConfig.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new DefaultParser();
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProtoConfigBuilder(DEFAULT_INSTANCE);
            }
            return new ProtoConfig();
        }
        Object[] objArr = new Object[] { "", "", "", "" };
        ProtoConfig defaultInstance = DEFAULT_INSTANCE;
        return new RawMessageInfo(defaultInstance, "", objArr);
    }

    public final ConfigSettings getSettings() {
        ConfigSettings obj = this.settings;
        // An unset field reads as the default instance, never as null.
        return obj == null ? ConfigSettings.getDefaultInstance() : obj;
    }

    public final CodedReader getUnknownFieldsView() {
        return this.unknownFieldsView;
    }

    public final CodedReader getUnknownFields() {
        return this.unknownFields;
    }
}
