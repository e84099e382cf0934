// Stand-in for AndroidX's Fragment (the app's BaseFragment and ScreenFragment), written on the plain framework from the app's calls.
package evnomex;

import android.animation.Animator;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen part that FragmentManagerBase puts into a container view of its activity and carries
 * through the activity's lifecycle. The lifecycle methods set called, as the library's super calls
 * do.
 */
public class ScreenFragment implements View.OnCreateContextMenuListener {
    public boolean called;
    /** The view onCreateView returned, while the fragment is in its container. */
    public View mView;
    public Bundle mArguments;
    public boolean mRetainInstance;
    /** Set by setHasOptionsMenu: the fragment adds to the activity's options menu. */
    boolean hasOptionsMenu;
    /** The activity while the fragment is added (or kept on the back stack). */
    BaseActivity host;

    public BaseActivity getActivity() {
        return host;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    /**
     * Takes no argument and only sets the flag, where AndroidX's setHasOptionsMenu(boolean) can
     * also clear it.
     */
    public void setHasOptionsMenu() {
        hasOptionsMenu = true;
    }

    public Resources getResources() {
        return host.getResources();
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public void onCreate(Bundle savedInstanceState) {
        called = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onStart() {
        called = true;
    }

    public void onResume() {
        called = true;
    }

    public void onPause() {
        called = true;
    }

    public void onDestroyView() {
        called = true;
    }

    public void onDestroy() {
        called = true;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        host.onCreateContextMenu(menu, view, menuInfo);
    }

    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    /** The animation of this fragment's view for a transaction's transition, or null. */
    public Animator onCreateAnimator(int transit, boolean enter) {
        return null;
    }
}
