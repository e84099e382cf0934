package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import com.pritatec.monkeymotelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreditsTest {
	/** Job 5: the credits screen shows the credits page from the assets. */
	@Test
	public void showsCreditsPage() {
		// setup() runs create, start and resume, so the WebView has been asked to load its page
		// before the check.
		CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class).setup().get();
		WebView web = activity.findViewById(R.id.wvCredits);
		// Robolectric's WebView renders nothing and only records the last URL, so the asset URL
		// must match exactly.
		assertEquals("file:///android_asset/credits.html", shadowOf(web).getLastLoadedUrl());
	}
}
