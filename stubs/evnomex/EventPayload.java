// Stand-in for the ads SDK's app event payload, as the merged library pieces call it; compile-only.
package evnomex;

public class EventPayload {
}
