package evnomex;

/**
 * A main screen that can be asked to open its search field. The tablet screen opens its own; the
 * phone screen's search lives in the bar of the screen that offers it (a SearchView action view),
 * so there the request needs nothing more.
 */
public interface SearchRequestListener {
    /**
     * Empty by default, so screens whose search lives in the bar need not override it.
     */
    default void openSearch() {
    }
}
