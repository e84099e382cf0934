// Stand-in for the protobuf-lite runtime's generated-message base (GeneratedMessageLite), as the merged library pieces call it; compile-only.
package evnomex;

public abstract class GeneratedMessage {
    public static void registerDefaultInstance(Class<?> type, GeneratedMessage instance) {
    }

    public static GeneratedMessage parseMessage(GeneratedMessage defaultInstance, ByteInput input, ExtensionLoader loader) throws ParseException {
        return null;
    }

    public static GeneratedMessage parseMessage(GeneratedMessage defaultInstance, CodedReader input, ExtensionLoader loader) throws InvalidMessageException {
        return null;
    }

    public abstract Object dynamicMethod(int methodToInvoke, GeneratedMessage arg);

    public final GeneratedBuilder newBuilderForType() {
        return (GeneratedBuilder) dynamicMethod(5, null);
    }

    public final GeneratedBuilder createBuilder() {
        return (GeneratedBuilder) dynamicMethod(5, null);
    }

    public final MessageParser getParserForType() {
        return (MessageParser) dynamicMethod(7, null);
    }

    /**
     * Always empty here; the protobuf runtime serializes the message's fields.
     */
    public final byte[] toByteArray() {
        return new byte[0];
    }
}
