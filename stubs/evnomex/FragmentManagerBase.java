// Stand-in for AndroidX's FragmentManager, written on the plain framework from the app's calls.
package evnomex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.FragmentTransaction;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Keeps one fragment in each container view of the activity. A transaction replaces it: the old
 * fragment's view leaves the container, the new one's view is inflated into it, each with the
 * transition's animation. A transaction on the back stack keeps the fragment it replaced, and
 * popping it puts that one back. Fragments follow the activity through start, resume, pause and
 * destroy. Transactions and pops queue up and run on the next main-loop turn, or at once by execPendingActions().
 */
public class FragmentManagerBase {
    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    public final BaseActivity activity;
    /** Back-stack listeners; null until a caller creates the list. */
    public ArrayList<OnBackStackChangedListener> mBackStackChangeListeners;
    final ArrayList<FragmentTransactionHelper> backStack = new ArrayList<>();
    /** The fragment in each container, by container id. */
    final SparseArray<ScreenFragment> added = new SparseArray<>();
    final ArrayList<Runnable> pending = new ArrayList<>();
    final ArrayList<Animator> running = new ArrayList<>();
    /** The activity's state: 0 created or stopped, 1 started, 2 resumed. */
    int state;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable executePending = () -> execPendingActions(true);

    public FragmentManagerBase(BaseActivity activity) {
        this.activity = activity;
    }

    /** The number of back-stack entries. */
    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /** Queues a transaction or a pop. */
    public void enqueueAction(Runnable action, boolean allowStateLoss) {
        // allowStateLoss is ignored here; AndroidX throws IllegalStateException for a commit after
        // the state is saved unless it is true.
        pending.add(action);
        handler.removeCallbacks(executePending);
        handler.post(executePending);
    }

    /** Runs the queued actions now, then tells the listeners if the back stack changed. */
    public void execPendingActions(boolean allowStateLoss) {
        handler.removeCallbacks(executePending);
        ArrayList<FragmentTransactionHelper> before = new ArrayList<>(backStack);
        while (!pending.isEmpty()) {
            pending.remove(0).run();
        }
        if (!before.equals(backStack) && mBackStackChangeListeners != null) {
            for (OnBackStackChangedListener listener : new ArrayList<>(mBackStackChangeListeners)) {
                listener.onBackStackChanged();
            }
        }
    }

    /** Ends the transition animations still running, so their final state shows now. */
    public void forcePostponedTransactions() {
        for (Animator animator : new ArrayList<>(running)) {
            animator.end();
        }
    }

    /** The fragment in the container with this id, or null. */
    public ScreenFragment findFragmentById(int containerId) {
        return added.get(containerId);
    }

    void execute(FragmentTransactionHelper transaction) {
        transaction.replaced = added.get(transaction.containerId);
        if (transaction.replaced != null) {
            remove(transaction.containerId, transaction.transition, transaction.onBackStack);
        }
        add(transaction.fragment, transaction.containerId, transaction.transition, true);
        if (transaction.onBackStack) {
            backStack.add(transaction);
        }
    }

    /** Undoes the top entry, or all of them; a single pop runs its transition backwards. */
    void popBackStack(boolean all) {
        int count = all ? backStack.size() : Math.min(1, backStack.size());
        for (int i = 0; i < count; i++) {
            FragmentTransactionHelper transaction = backStack.remove(backStack.size() - 1);
            int transit = all ? 0 : reverse(transaction.transition);
            remove(transaction.containerId, transit, false);
            if (transaction.replaced != null) {
                add(transaction.replaced, transaction.containerId, transit, false);
            }
        }
    }

    static int reverse(int transit) {
        switch (transit) {
            case FragmentTransaction.TRANSIT_FRAGMENT_OPEN:
                return FragmentTransaction.TRANSIT_FRAGMENT_CLOSE;
            case FragmentTransaction.TRANSIT_FRAGMENT_CLOSE:
                return FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
            default:
                return transit;
        }
    }

    void add(ScreenFragment fragment, int containerId, int transit, boolean create) {
        added.put(containerId, fragment);
        fragment.host = activity;
        if (create) {
            fragment.onCreate(null);
        }
        ViewGroup container = activity.findViewById(containerId);
        View view = fragment.onCreateView(activity.getLayoutInflater(), container);
        fragment.mView = view;
        if (view != null) {
            container.addView(view);
            Animator animator = animator(fragment, transit, true);
            if (animator != null) {
                start(animator, view, null);
            }
        }
        if (state >= 1) {
            fragment.onStart();
        }
        if (state == 2) {
            fragment.onResume();
        }
    }

    /** Takes the fragment out of the container; unless kept for the back stack it is destroyed. */
    void remove(int containerId, int transit, boolean keep) {
        ScreenFragment fragment = added.get(containerId);
        added.remove(containerId);
        View view = fragment.mView;
        Animator animator = view != null ? animator(fragment, transit, false) : null;
        if (state == 2) {
            fragment.onPause();
        }
        fragment.onDestroyView();
        fragment.mView = null;
        if (view != null) {
            ViewGroup container = (ViewGroup) view.getParent();
            if (animator != null) {
                start(animator, view, container);
            } else {
                container.removeView(view);
            }
        }
        if (!keep) {
            // As in the library, a fragment animating away keeps its host until its view has left:
            // the list of a leaving view may still be measured, and make its rows, meanwhile.
            Runnable destroy = () -> {
                fragment.onDestroy();
                fragment.host = null;
            };
            if (animator != null) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator ended) {
                        destroy.run();
                    }
                });
            } else {
                destroy.run();
            }
        }
    }

    /** The fragment's own animator for the transition, else a cross-fade for the fade transition. */
    Animator animator(ScreenFragment fragment, int transit, boolean enter) {
        if (transit == 0) {
            return null;
        }
        Animator animator = fragment.onCreateAnimator(transit, enter);
        if (animator == null && transit == FragmentTransaction.TRANSIT_FRAGMENT_FADE) {
            animator = ObjectAnimator.ofFloat(fragment.mView, View.ALPHA, enter ? 0f : 1f, enter ? 1f : 0f);
            animator.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
        return animator;
    }

    /** Runs the animator on the view; a leaving view is taken out of its container at the end. */
    void start(Animator animator, View view, ViewGroup removeFrom) {
        animator.setTarget(view);
        running.add(animator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator ended) {
                running.remove(ended);
                if (removeFrom != null) {
                    removeFrom.removeView(view);
                }
            }
        });
        animator.start();
    }

    public void dispatchStart() {
        state = 1;
        for (int i = 0; i < added.size(); i++) {
            added.valueAt(i).onStart();
        }
    }

    public void dispatchResume() {
        state = 2;
        for (int i = 0; i < added.size(); i++) {
            added.valueAt(i).onResume();
        }
    }

    public void dispatchPause() {
        state = 1;
        for (int i = 0; i < added.size(); i++) {
            added.valueAt(i).onPause();
        }
    }

    public void dispatchStop() {
        // Fragments get no onStop here, unlike AndroidX, which stops every added fragment with the
        // activity.
        state = 0;
    }

    /** The activity ends: queued actions are dropped, every fragment is destroyed. */
    public void dispatchDestroy() {
        handler.removeCallbacks(executePending);
        // Queued actions are dropped here; AndroidX runs them first, then destroys the fragments.
        pending.clear();
        while (added.size() > 0) {
            remove(added.keyAt(0), 0, false);
        }
        for (FragmentTransactionHelper transaction : backStack) {
            if (transaction.replaced != null) {
                transaction.replaced.onDestroy();
                transaction.replaced.host = null;
            }
        }
        backStack.clear();
    }

    public void dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        for (int i = 0; i < added.size(); i++) {
            ScreenFragment fragment = added.valueAt(i);
            if (fragment.hasOptionsMenu) {
                fragment.onCreateOptionsMenu(menu, inflater);
            }
        }
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        for (int i = 0; i < added.size(); i++) {
            ScreenFragment fragment = added.valueAt(i);
            if (fragment.hasOptionsMenu && fragment.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    public boolean dispatchContextItemSelected(MenuItem item) {
        for (int i = 0; i < added.size(); i++) {
            if (added.valueAt(i).onContextItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
