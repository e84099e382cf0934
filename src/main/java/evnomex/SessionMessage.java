/*
 * Message type whose dynamicMethod switch maps an ordinal to one of several results: a fixed byte,
 * message info, the shared default instance, a builder, a new instance, or a lazily built parser.
 * The default instance is created once and registered with GeneratedMessage in the static
 * initializer.
 */
package evnomex;

public final class SessionMessage extends GeneratedMessage
{
    private int primary;
    private int secondary;
    private RepeatedField flags;
    private RepeatedField count;
    private static volatile MessageParser PARSER;

    @Override
    public final Object dynamicMethod(final int methodType, final GeneratedMessage generatedMessage)
    {
        switch (EnumOrdinals.ordinal(methodType))
        {
        case 0:
            return Byte.valueOf((byte)1);
        case 2:
            return new RawMessageInfo(SessionMessage.DEFAULT_INSTANCE, "", new Object[] {
                    "", "", FieldVerifiers.ENUM_VERIFIER, "", ""
                });
        case 5:
            return SessionMessage.DEFAULT_INSTANCE;
        case 4:
            return new SessionMessageBuilder(SessionMessage.DEFAULT_INSTANCE);
        case 3:
            return new SessionMessage();
        case 6:
            //getparser method
            MessageParser parser = SessionMessage.PARSER;
            if (parser == null)
            {
                synchronized (SessionMessage.class)
                {
                    parser = SessionMessage.PARSER;
                    if (parser == null)
                    {
                        parser = new DefaultParser();
                        SessionMessage.PARSER = parser;
                    }
                }
            }
            return parser;
        default:
            // Any other ordinal throws a NullPointerException, since throwing null does so.
            throw null;
        }
    }

    //static class initializer
    static
    {
        DEFAULT_INSTANCE = new SessionMessage();
        // This runs once at class initialization, so cases 5, 4 and 2 all share this same
        // registered object.
        GeneratedMessage.registerDefaultInstance(SessionMessage.class, SessionMessage.DEFAULT_INSTANCE);
    }

    private static final SessionMessage DEFAULT_INSTANCE;
}
