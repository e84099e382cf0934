// Stand-in for the ads SDK's loader callback, as the merged library pieces read it; compile-only.
package evnomex;

public final class LoaderCallback {
    public Object executor;
}
