// Stand-in for the protobuf-lite runtime's MessageLite interface, as BaseMessage implements it; compile-only.
package evnomex;

public interface Message {
}
