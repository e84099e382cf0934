/*
 * Message type holding a hash algorithm, stored as its enum number, and an int length. The static
 * setters write directly into the instance they are given, and getHashAlgorithm maps the stored
 * number back to a HashAlgorithm. dynamicMethod answers the generic message runtime by ordinal
 * with a byte 1, the message info, a fresh instance, a builder, the shared default instance, or a
 * parser created once on first request.
 */
package evnomex;

public final class DigestInfo extends GeneratedMessage {
    private static volatile MessageParser parser;
    /**
     * Registered with GeneratedMessage in the static block below, and also the base for every
     * builder made by newBuilder or dynamicMethod.
     */
    private static final DigestInfo defaultInstance = new DigestInfo();
    private int hashAlgorithm_;
    private int length_;

    static {
        GeneratedMessage.registerDefaultInstance(DigestInfo.class, defaultInstance);
    }

    public static void setHashAlgorithm(DigestInfo info, HashAlgorithm algorithm){
        info.hashAlgorithm_= algorithm.getNumber();
    }

    public static void setLength(DigestInfo info, int value){
        info.length_= value;
    }

    public static DigestInfoBuilder newBuilder(){
        return (DigestInfoBuilder)defaultInstance.newBuilderForType();
    }

    public static DigestInfo getDefaultInstance(){
        return defaultInstance;
    }

    public final int getLength(){
        return length_;
    }

    public final HashAlgorithm getHashAlgorithm(){
        HashAlgorithm algorithm;
        switch(hashAlgorithm_){
            case 0: 
                algorithm = HashAlgorithm.UNKNOWN_HASH;
                break;
            case 1: 
                algorithm = HashAlgorithm.SHA1;
                break;
            case 2: 
                algorithm = HashAlgorithm.SHA384;
                break;
            case 3: 
                algorithm = HashAlgorithm.SHA256;
                break;
            case 4: 
                algorithm = HashAlgorithm.SHA512;
                break;
            case 5: 
                algorithm = HashAlgorithm.SHA224;
                break;
            default: 
                // Numbers outside 0 to 5, such as 9, land here as null and come back as
                // UNRECOGNIZED rather than null.
                algorithm = null;
        }
        return algorithm == null ? HashAlgorithm.UNRECOGNIZED : algorithm;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage arg) {
        MessageParser messageParser;
        switch(EnumOrdinals.ordinal(i)){
            case 0:
                return (byte)1;
            case 2:
                Object[] values = new Object[] {"", ""};
                return new RawMessageInfo(defaultInstance, "", values);
            case 3: 
                return new DigestInfo();
            case 4: 
                return new DigestInfoBuilder(defaultInstance);
            case 5: 
                return defaultInstance;
            case 6: 
                messageParser = parser;
                if(messageParser == null){
                    synchronized(DigestInfo.class){
                        // The field is read again under the lock so two racing threads still
                        // publish a single parser; volatile makes the stored parser visible to the
                        // unlocked first read.
                        messageParser = parser;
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
