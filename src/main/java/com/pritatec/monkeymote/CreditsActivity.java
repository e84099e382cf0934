/*
 * Shows the credits page bundled in the app's assets in a WebView under a toolbar with an up
 * arrow. Tapping the arrow navigates up through the navigation controller, and other menu items go
 * to the superclass.
 */
package com.pritatec.monkeymote;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.pritatec.monkeymotelite.R;

import evnomex.ActionBarHelper;
import evnomex.MonkeyMoteActivity;

public class CreditsActivity extends MonkeyMoteActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits);
		WebView browser = findViewById(R.id.wvCredits);
		browser.loadUrl("file:///android_asset/credits.html");
		Toolbar toolbar = findViewById(R.id.toolbar_top);
		setSupportActionBar(toolbar);
		ActionBarHelper actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(getString(R.string.title_activity_credits));
			// Turning on the home-as-up arrow is what produces the android.R.id.home item handled
			// below.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			getNavigationController().navigateUp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
