// Stand-in for AndroidX's PagerAdapter, the base of the app's pager adapter, written on the plain framework.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a ViewPager's pages. instantiateItem makes the page at a position (adding its view to
 * the container now, or later as a fragment does) and returns a key for it; isViewFromObject tells
 * which child view belongs to which key; finishUpdate runs after each round of adds and removals.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    /**
     * Abstract here; AndroidX gives a default that throws UnsupportedOperationException.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public void finishUpdate(ViewGroup container) {
    }
}
