// Stand-in for the ads SDK's browser session holder, as the merged library pieces read it; compile-only.
package evnomex;

public final class BrowserSession {
    public Object listener;
}
