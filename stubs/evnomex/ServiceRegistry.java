// Stand-in for the ads SDK's registry of its services, as the merged library pieces call it; compile-only.
package evnomex;

public final class ServiceRegistry {
    public static ServiceRegistry instance;
    public OverlayLauncher overlayLauncher;
    public ActivityLauncher activityLauncher;
    public ActivityUtils activityUtils;
}
