/*
 * Message type with a single int value, built on the same pattern as DigestInfo. setValue writes
 * straight into the given instance, and the default instance is registered statically and backs
 * newBuilder. dynamicMethod returns, per ordinal, a byte 1, the message info, a new instance, a
 * builder, the default instance or a lazily made parser.
 */
package evnomex;

public final class DigestSize extends GeneratedMessage {
    private static volatile MessageParser parser;
    private static final DigestSize defaultInstance = new DigestSize();
    /**
     * Stays 0 until setValue writes it.
     */
    private int value;

    static {
        GeneratedMessage.registerDefaultInstance(DigestSize.class, defaultInstance);
    }

    public static DigestSize getDefaultInstance(){
        return defaultInstance;
    }

    public static void setValue(DigestSize instance, int value){
        instance.value = value;
    }

    public static DigestSizeBuilder newBuilder(){
        return (DigestSizeBuilder)defaultInstance.newBuilderForType();
    }

    public final int getValue(){
        return this.value;
    }


    @Override
    public final Object dynamicMethod(int i, GeneratedMessage arg) {
        MessageParser messageParser;
        switch(EnumOrdinals.ordinal(i)){
            case 0:
                return (byte)1;
            case 2:
                Object[] values = new Object[] {""};
                return new RawMessageInfo(defaultInstance, "", values);
            case 3: 
                return new DigestSize();
            case 4: 
                return new DigestSizeBuilder(defaultInstance);
            case 5: 
                return defaultInstance;
            case 6: 
                messageParser = parser;
                if(messageParser == null){
                    synchronized(DigestSize.class){
                        messageParser = parser;
                        // Rechecked under the class lock so concurrent first calls share one
                        // parser, which the volatile field then publishes.
                        if(messageParser == null){
                            messageParser = new DefaultParser();
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}
