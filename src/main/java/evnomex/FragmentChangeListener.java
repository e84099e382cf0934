package evnomex;

/**
 * The main screen (phone or tablet) as its screens talk to it. It also follows its fragment
 * manager's back stack, to show Back or up when a screen is stacked.
 */
public interface FragmentChangeListener extends FragmentManagerBase.OnBackStackChangedListener, SearchRequestListener {
    /** The screen has resumed and is now the current one: the bar takes its title and menu. */
    void onFragmentChanged(AnimatedFragment fragment);

    /** Puts a screen over the current one, on the back stack, so Back returns. */
    void showFragment(AnimatedFragment fragment);

    /**
     * Sets the bar's title directly, apart from the title a resumed screen hands over.
     */
    void setActionBarTitle(String title);
}
