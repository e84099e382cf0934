// Stand-in for a second copy of the protobuf-lite runtime's generated-message base (GeneratedMessageLite), as TimingConfig and BuilderWrapper2 call it; compile-only.
package evnomex;

public abstract class ProtoMessage {
    public static void registerDefaultInstance(Class<?> type, ProtoMessage instance) {
    }

    public abstract Object dynamicMethod(int methodToInvoke, ProtoMessage arg);
}
