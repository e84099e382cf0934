// Stand-in for the ads SDK's forwarding ad listener, as the merged library pieces call it; compile-only.
package evnomex;

public interface ForwardingAdListener {
}
