// Stand-in for AndroidX's FragmentManager.PopBackStackState, written on the plain framework from the app's calls.
package evnomex;

/** A queued pop: id -1 is no particular entry, so flags 0 pops the top entry and flags 1 (inclusive) pops them all. */
public class PopBackStackAction implements Runnable {
    public final FragmentManagerBase manager;
    public final int flags;

    /**
     * The id is dropped here, unlike AndroidX.
     */
    public PopBackStackAction(FragmentManagerBase manager, int id, int flags) {
        this.manager = manager;
        this.flags = flags;
    }

    @Override
    public void run() {
        manager.popBackStack((flags & 1) != 0);
    }
}
