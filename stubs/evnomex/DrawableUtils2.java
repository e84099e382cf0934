// Stand-in for AppCompat's DrawableCompat hotspot helper, as OverflowMenuButton calls it; compile-only.
package evnomex;

import android.graphics.drawable.Drawable;

public final class DrawableUtils2 {
    public static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
        drawable.setHotspotBounds(left, top, right, bottom);
    }
}
