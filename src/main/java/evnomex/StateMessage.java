package evnomex;

public final class StateMessage extends GeneratedMessage {
	private int bitField;
	private byte memoizedIsInitialized;
	private StateConfig config;
	private int flags;
	private MessageList entries;
	private CodedReader defaultKey;
	private CodedReader secondKey;
	private CodedReader thirdKey;

	public StateMessage() {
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
	public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg) {
		switch(Ordinals.toIndex(methodToInvoke)) {
			case 0:
				return this.memoizedIsInitialized;
			case 1:
				if(arg == null) {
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
			case 6:
				MessageParser parser = PARSER;
				if(parser == null) {
					synchronized(StateMessage.class) {
						parser = PARSER;
						if(parser == null) {
							parser = new DefaultParser();
							PARSER = parser;
						}
					}
				}
				return parser;
				default:
					throw null;
		}
	}

	static {
		StateMessage instance = new StateMessage();
		DEFAULT_INSTANCE = instance;
		GeneratedMessage.registerDefaultInstance(StateMessage.class, instance);
	}
}
