// Stand-in for the ads SDK's table of experiment flags, as the merged library pieces read it; compile-only.
package evnomex;

public final class FlagDefinitions {
    public static ExperimentFlag NAVIGATION_EVENTS_ENABLED;
    public static ExperimentFlag RENDERER_LATENCY_TRACKING;
    public static ExperimentFlag APP_SWITCHED_FLAG;
}
