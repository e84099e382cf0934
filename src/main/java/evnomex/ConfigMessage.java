/*
 * Message holding a name, a list of ConfigEntry items and three limits that start at 1000, with a
 * bit field recording which fields were set. The message runtime drives it through dynamicMethod,
 * asking for its default instance, a fresh instance, a builder, a schema description or a shared
 * parser.
 */
package evnomex;

/**
 * The config message
 */
public final class ConfigMessage extends GeneratedMessage {
	public static ConfigMessage getDefaultInstance() {
		return defaultInstance;
	}

	/**
	 * Calling getClass makes a null name throw NullPointerException before any state changes; bit
	 * 1 of bitField0 then records that the name was set.
	 */
	public static void setName(ConfigMessage message, String name) {
		name.getClass();
		message.bitField0 |= 1;
		message.name = name;
	}

	/**
	 * The name of the config
	 */
	private String name;
	private MessageList entries;
	private int firstLimit;
	private int secondLimit;
	private int thirdLimit;
	private int bitField0;

	/**
	 * Declared before the static block, so it already exists when the block registers it.
	 */
	private final static ConfigMessage defaultInstance = new ConfigMessage();
	/**
	 * Volatile so the double-checked locking below publishes a fully built parser to other
	 * threads.
	 */
	private static volatile MessageParser parser;

	static {
		GeneratedMessage.registerDefaultInstance(ConfigMessage.class, defaultInstance);
	}

	@Override
	public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg0) {
		// Index 0 yields byte 1, 2 the schema, 3 a new message, 4 a builder, 5 the default and 6
		// the parser; any other index, including 1, reaches throw null, raising
		// NullPointerException.
		int obj = Ordinals.toIndex(methodToInvoke);
		if(obj != 0) {
			if(obj != 2) {
				if(obj != 3) {
					if(obj != 4) {
						if(obj != 5) {
							if(obj != 6) {
								throw null;
							}
							MessageParser cachedParser = ConfigMessage.parser;
							if(cachedParser == null) {
								MessageParser parser;
								synchronized(ConfigMessage.class) {
									parser = ConfigMessage.parser;
									if(parser == null) {
										parser = new DefaultParser();
										ConfigMessage.parser = parser;
									}
								}
								return parser;
							}

							return cachedParser;
						}

						return ConfigMessage.defaultInstance;
					}
					else {
						return new ConfigMessageBuilder(ConfigMessage.defaultInstance);
					}
				}
				else {
					return new ConfigMessage();
				}
			}
			else {
				return new RawMessageInfo(ConfigMessage.defaultInstance, "", new Object[]{"", "", "", ConfigEntry.class, "", Syntax.DEFAULT, "", Syntax.DEFAULT, "", Syntax.DEFAULT});
			}
		}
		else {
			return Byte.valueOf((byte) 1);
		}
	}
	/**
	 * Entries start as the shared empty list and each limit at 1000, so an unset message still
	 * reads usable values.
	 */
	public ConfigMessage() {
		this.name = "";
		this.entries = ArrayMessageList.EMPTY;
		this.firstLimit = 1000;
		this.secondLimit = 1000;
		this.thirdLimit = 1000;
	}


	public static final int NAME_FIELD_NUMBER = 1;
	public static final int ENTRIES_FIELD_NUMBER = 2;
	public static final int FIRST_LIMIT_FIELD_NUMBER = 3;
	public static final int SECOND_LIMIT_FIELD_NUMBER = 4;
	public static final int THIRD_LIMIT_FIELD_NUMBER = 5;

}
