// Stand-in for the ads SDK's global context holder, as the merged library pieces read it; compile-only.
package evnomex;

public final class AppContext {
    public static AppContext INSTANCE;
    public static AppContext instance;
    public PermissionHelper permissionHelper;
    public Object clock;
    public ErrorReporter errorReporter;
}
