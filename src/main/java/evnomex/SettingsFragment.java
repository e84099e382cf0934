package evnomex;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritatec.monkeymotelite.R;

/**
 * The phone's settings screen, opened from the drawer: the settings list (SettingsPreferenceFragment)
 * in the main screen's fragment container, under the main screen's bar.
 */
public final class SettingsFragment extends ScreenFragment {
    /** The settings list while this screen is resumed. */
    public SettingsPreferenceFragment preferences;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final BaseActivity activity = getActivity();
        // The drawer entry titles the bar; the player screen before may have hidden it.
        final ActionBarHelper bar = activity.getSupportActionBar();
        if (bar != null)
            bar.show();
        // A new list on each resume, as onPause removes and drops the last one.
        preferences = new SettingsPreferenceFragment();
        final FragmentManager fragmentManager = activity.getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.settingsContainer, preferences).commit();
        // Executed at once so the list is attached by the time onResume returns.
        fragmentManager.executePendingTransactions();
    }

    /**
     * The list is taken out before the activity can save its state: the fragment manager of the
     * screens keeps no state, so after a restart there would be no container for a restored list.
     */
    @Override
    public final void onPause() {
        super.onPause();
        final BaseActivity activity = getActivity();
        if (preferences != null && activity != null) {
            final FragmentManager fragmentManager = activity.getFragmentManager();
            // Allowing state loss lets the removal go through even after the activity saved its
            // state, where commit() would throw.
            fragmentManager.beginTransaction().remove(preferences).commitAllowingStateLoss();
            // Executing transactions on a destroyed activity's manager throws, so the removal is
            // then left pending.
            if (!activity.isDestroyed())
                fragmentManager.executePendingTransactions();
        }
        // Cleared even when the activity is gone, so the next resume starts with a new list.
        preferences = null;
    }
}
