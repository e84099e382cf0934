/*
 * Message carrying a config, flags, a list of StateEntry items and three CodedReader keys that
 * start empty. The message runtime calls dynamicMethod with an index to get the default instance,
 * a new instance, a Wrapper builder, a schema description or a lazily created shared parser.
 */
package evnomex;

public final class StateMessage extends GeneratedMessage {
	private int bitField0;
	private byte memoizedIsInitialized;
	private StateConfig config;
	private int flags;
	private MessageList entries;
	private CodedReader defaultKey;
	private CodedReader secondKey;
	private CodedReader thirdKey;

	public StateMessage() {
		// Starts at 2; index 0 returns this value, and index 1 overwrites it with 0 for a null
		// argument and 1 otherwise.
		this.memoizedIsInitialized = 2;
		this.entries = ArrayMessageList.EMPTY;
		CodedReader empty = CodedReader.EMPTY;
		this.defaultKey = empty;
		this.secondKey = empty;
		this.thirdKey = empty;
	}

	private static final StateMessage DEFAULT_INSTANCE;
	private static volatile MessageParser PARSER;

	@Override
	public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg0) {
		switch(Ordinals.toIndex(methodToInvoke)) {
			case 0:
				return this.memoizedIsInitialized;
			case 1:
				if(arg0 == null) {
					this.memoizedIsInitialized = (byte) 0;
				} else {
					this.memoizedIsInitialized = (byte) 1;
				}

				return null;
			case 2:
				return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", StateEntry.class, "", "", "", ""});
			case 3:
				return new StateMessage();
			case 4:
				return new Wrapper(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			// Double-checked locking on the volatile PARSER field creates a single parser even
			// under concurrent first calls.
			case 6:
				MessageParser instance = PARSER;
				if(instance == null) {
					synchronized(StateMessage.class) {
						instance = PARSER;
						if(instance == null) {
							instance = new DefaultParser();
							PARSER = instance;
						}
					}
				}
				return instance;
				// Unknown indices end in throw null, which raises NullPointerException.
				default:
					throw null;
		}
	}

	static {
		// DEFAULT_INSTANCE is assigned here rather than at its declaration and registered at once,
		// so the runtime can find it by class.
		StateMessage instance = new StateMessage();
		DEFAULT_INSTANCE = instance;
		GeneratedMessage.registerDefaultInstance(StateMessage.class, instance);
	}
}
