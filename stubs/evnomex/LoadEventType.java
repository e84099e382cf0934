// Stand-in for the ads SDK's load event kinds, as the merged library pieces compare them; compile-only.
package evnomex;

public enum LoadEventType {
    RENDERER,
    PRELOADED_LOADER,
    SERVER_TRANSACTION
}
