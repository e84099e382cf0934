package com.pritatec.monkeymote;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.pritatec.monkeymotelite.R;

import evnomex.ActionBarHelper;
import evnomex.MonkeyMoteActivity;
import evnomex.SettingsPreferenceFragment;

/**
 * The tablet's settings screen, opened by its Settings button: the settings list
 * (SettingsPreferenceFragment) under a bar with an up button that returns to the tablet screen.
 * As a MonkeyMoteActivity it counts as a started screen, so the connection is kept while it shows.
 */
public class PrefsActivity extends MonkeyMoteActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prefs);
		Toolbar toolbar = findViewById(R.id.toolbar_top);
		setSupportActionBar(toolbar);
		ActionBarHelper actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.title_activity_settings);
			// The up arrow's tap comes back as android.R.id.home in onOptionsItemSelected.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		// After a restart the activity puts the list back itself.
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().replace(R.id.settingsContainer, new SettingsPreferenceFragment()).commit();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Up returns to the screen that opened the settings, which is still below this one.
		if (item.getItemId() == android.R.id.home) {
			finish();
			// The tap counts as handled, so the base class doesn't act on it too.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
