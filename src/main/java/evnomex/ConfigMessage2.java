/*
 * Holds a message with a version number and an optional config section. A static initializer
 * creates one shared default instance and registers it with GeneratedMessage. Parsing, builder
 * creation and parser lookup all go through that default instance. dynamicMethod answers the base
 * class's per-type requests by returning that default, a new instance, a builder or a lazily
 * created parser.
 */
package evnomex;

public final class ConfigMessage2 extends GeneratedMessage {
  /**
   * Presence bits; setConfig sets bit 0 when it stores a section.
   */
  private int bitField0;
  private int version;
  private ConfigSection config;

  public final int getVersion() {
    return this.version;
  }

  public final ConfigSection getConfig() {
    // Never returns null: an unset section is reported as ConfigSection's default instance, so
    // this getter alone cannot tell unset from default.
    ConfigSection configSection = this.config;
    return configSection == null ? ConfigSection.getDefaultInstance() : configSection;
  }

  /** Performs the runtime operation selected by {@code method} for this message type. */
  @Override
  public final Object dynamicMethod(int method, GeneratedMessage arg1) {
    switch (EnumOrdinals.ordinal(method)) {
      case 2:
        Object[] objectArr = {"", "", ""};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objectArr);
      case 0:
        return (byte) 1;
      case 3:
        return new ConfigMessage2();
      case 4:
        return new ConfigMessage2Builder(DEFAULT_INSTANCE);
      case 6:
        // Double-checked locking: the volatile cache is read once without the lock, then rechecked
        // under the class lock so that racing threads store a single DefaultParser.
        MessageParser messageParser = parserCache;
        if (messageParser != null) return messageParser;
        MessageParser parser2;
        synchronized (ConfigMessage2.class) {
          parser2 = parserCache;
          if (parser2 == null) {
            parser2 = new DefaultParser();
            parserCache = parser2;
          }
        }
        return parser2;
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
    private static final ConfigMessage2 DEFAULT_INSTANCE;

    private static volatile MessageParser parserCache;

  static {
    ConfigMessage2 configMessage2 = new ConfigMessage2();
    DEFAULT_INSTANCE = configMessage2;
    GeneratedMessage.registerDefaultInstance(ConfigMessage2.class, configMessage2);
  }

public static ConfigMessage2 parseFrom(CodedReader codedReader, ExtensionLoader extensionLoader)
    throws InvalidMessageException {
  return (ConfigMessage2) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, codedReader, extensionLoader);
}

public static ConfigMessage2Builder newBuilder() {
  return (ConfigMessage2Builder) DEFAULT_INSTANCE.createBuilder();
}

public static void setConfig(ConfigMessage2 message, ConfigSection configSection) {
  message.config = configSection;
  // Bit 0 is set even when configSection is null; getConfig then still returns the default
  // section.
  message.bitField0 |= 1;
  return;
}

public static MessageParser parser() {
  return DEFAULT_INSTANCE.getParserForType();
}
}
