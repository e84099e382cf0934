// Stand-in for the ads SDK's session interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface SessionHandle {
}
