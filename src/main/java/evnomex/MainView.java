package evnomex;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.pritatec.monkeymote.MainActivity;

/**
 * The phone's main screen as its drawer sees it: the screen listens to its navigation view, and a
 * tapped entry is handled by NavigationListener, which opens the entry's screen and closes the
 * drawer.
 */
public interface MainView extends NavigationView.OnNavigationItemSelectedListener {
    @Override
    default boolean onNavigationItemSelected(MenuItem item) {
        // Only MainActivity may implement this interface. For any other implementer the cast
        // throws ClassCastException.
        return new NavigationListener(((MainActivity) this).navigationView).onNavigationItemSelected(null, item);
    }
}
