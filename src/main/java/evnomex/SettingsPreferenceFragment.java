package evnomex;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.pritatec.monkeymotelite.R;

/**
 * The settings list of both settings screens (the phone's SettingsFragment and the tablet's
 * PrefsActivity), from the one definition res/xml/preferences. Each entry keeps its value in the
 * default shared preferences under the key AppSettings reads, as the type it reads it as; AppSettings
 * hears every change through its listener.
 */
public class SettingsPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each entry binds to its key in the default shared preferences, so values are saved as
        // they change without further code here.
        addPreferencesFromResource(R.xml.preferences);
    }
}
