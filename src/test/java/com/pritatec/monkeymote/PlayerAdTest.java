package com.pritatec.monkeymote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.pritatec.monkeymotelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import evnomex.PlayerFragment;

/** Job 21: the player's ad strip shows the served placeholder, then fades out a while after. */
@RunWith(RobolectricTestRunner.class)
public class PlayerAdTest extends ServerTest {
	@Test
	public void adStripShowsThenHides() throws Exception {
		startServer();
		MainActivity main = open(MainActivity.class, null);
		assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof PlayerFragment, 10000));
		PlayerFragment player = (PlayerFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		// The strip may appear only after the served placeholder arrives, so this waits rather
		// than checks once.
		assertTrue(waitFor(() -> player.adContainer.getVisibility() == View.VISIBLE, 5000));
		assertEquals("Ad\n", screenText(player.adContainer));
		// The clock moves six seconds at once, with no real wait, so the strip's delayed hide
		// runs. By then the strip must be GONE, not merely faded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.GONE, player.adContainer.getVisibility());
	}
}
