// Stand-in for AndroidX's FragmentTransaction (BackStackRecord), written on the plain framework from the app's calls.
package evnomex;

/** Replaces the fragment in one container; kept on the back stack when asked, so a pop undoes it. */
public class FragmentTransactionHelper implements Runnable {
    public final FragmentManagerBase manager;
    /** FragmentTransaction.TRANSIT_*: 4097 open, 4099 fade. */
    public int transition;
    public int containerId;
    public ScreenFragment fragment;
    /** The fragment this transaction took out of the container, put back when it is popped. */
    public ScreenFragment replaced;
    public boolean onBackStack;

    public FragmentTransactionHelper(FragmentManagerBase manager) {
        this.manager = manager;
    }

    public void replace(int containerId, ScreenFragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
    }

    public void addToBackStack() {
        onBackStack = true;
    }

    /** Queues the transaction; the manager runs it on the next main-loop turn. */
    public void commit(boolean allowStateLoss) {
        // A second commit queues the transaction again; AndroidX throws IllegalStateException
        // instead.
        manager.enqueueAction(this, allowStateLoss);
    }

    @Override
    public void run() {
        manager.execute(this);
    }
}
