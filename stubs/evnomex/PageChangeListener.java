// Stand-in for AndroidX's ViewPager.OnPageChangeListener (as PlayerFragment implements it), written on the plain framework.
package evnomex;

public interface PageChangeListener {
    /** The page now current. */
    void onPageSelected(int position);

    /** Scrolled: the page at the left edge and how far (0..1) it is scrolled out. */
    void onPageScrolled(int position, float positionOffset);

    /** 0 idle, 1 dragged, 2 settling. */
    void onPageScrollStateChanged(int state);
}
