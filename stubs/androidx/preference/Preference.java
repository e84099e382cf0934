// Stand-in for AndroidX's Preference with its layout resource getters, as PreferenceKey reads them; compile-only.
package androidx.preference;

public class Preference {
    private int layoutResId;
    private int widgetLayoutResId;

    public final int getLayoutResource() {
        // Always 0 here, since nothing sets it; AndroidX defaults to its own preference layout.
        return layoutResId;
    }

    public final int getWidgetLayoutResource() {
        return widgetLayoutResId;
    }
}
