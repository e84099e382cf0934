// Stand-in for AppCompatActivity/FragmentActivity, written on the plain framework Activity from the app's calls.
package evnomex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

/**
 * The screens' base: a fragment manager that follows the activity's lifecycle and takes part in
 * its options and context menus, a Toolbar as the screen's bar, and Back routed to the callbacks
 * added to the back-pressed dispatcher. The window has no title bar of its own; a screen that
 * wants a bar sets its Toolbar.
 */
public abstract class BaseActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private final OnBackPressedDispatcher backPressedDispatcher = new OnBackPressedDispatcher();
    private ActionBarHelper supportActionBar;

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backPressedDispatcher;
    }

    /** The toolbar becomes the screen's bar: title, home-as-up and the options menu. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = new ActionBarHelper(getActionBar());
    }

    /** The bar set by setSupportActionBar, or null. */
    public ActionBarHelper getSupportActionBar() {
        return supportActionBar;
    }

    /** AppCompat's delegate; here the activity rebuilds its options menu itself. */
    public Activity getDelegate() {
        return this;
    }

    /** AppCompat's up navigation; here the activity does it itself (navigateUp). */
    public BaseActivity getNavigationController() {
        return this;
    }

    /** Goes to the parent activity named in the manifest, or just finishes without one. */
    public void navigateUp() {
        if (!onNavigateUp()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fragments are neither saved nor restored here, unlike FragmentActivity, which brings
        // them back after recreation.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        fragmentManager.dispatchStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentManager.dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentManager.dispatchPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        fragmentManager.dispatchStop();
    }

    @Override
    public void onDestroy() {
        fragmentManager.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!backPressedDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        fragmentManager.dispatchCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }

    /** Items the activity leaves unhandled go to its fragments. */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            return fragmentManager.dispatchOptionsItemSelected(item);
        }
        if (featureId == Window.FEATURE_CONTEXT_MENU) {
            return fragmentManager.dispatchContextItemSelected(item);
        }
        return false;
    }
}
