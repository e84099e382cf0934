// Stand-in for a copy of the protobuf-lite runtime's generated-message base, as DelegatingWrapper's constructor takes it; compile-only.
package evnomex;

public abstract class MessageBase {
}
