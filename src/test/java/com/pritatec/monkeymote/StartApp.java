package com.pritatec.monkeymote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pritatec.monkeymotelite.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import evnomex.ConnectionDao;
import evnomex.MoteClient;
import evnomex.PlayerFragment;

/**
 * The start command (README, "Start"); not part of the default test run (pom.xml excludes it):
 * <pre>mvn -B test -Dtest=StartApp -Dhost=127.0.0.1 -Dport=5050 [-Dpassword=secret] [-Dtablet=true]</pre>
 * Robolectric is the app's host. The server is saved as a connection and the launcher
 * (ConnectActivity) shows the saved connections; then, behind the licence gate (which sends an
 * install no store made to the error screen), the main screen is opened as a tapped connection
 * opens it: app.connection, then MainActivity, or MainActivityTablet on a large screen with
 * -Dtablet=true. The main looper runs until the app has connected, logged in and shows the
 * player; what each screen shows is printed. Fails when the player doesn't show within -Dwait
 * seconds (default 15).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		// Boolean.getBoolean is true only when the property is "true", in any case.
		boolean tablet = Boolean.getBoolean("tablet");
		if (tablet) {
			// Qualifiers are set before any activity is built, so large-land resources apply to
			// all of them.
			RuntimeEnvironment.setQualifiers("large-land");
		}
		MonkeyMoteApp app = ServerTest.app();
		Connection connection = new Connection();
		connection.host = System.getProperty("host", "127.0.0.1");
		// Integer.getInteger falls back to 5050 when the property is absent or not a number.
		connection.port = Integer.getInteger("port", 5050);
		connection.name = "MoteServer";
		// The password is null when none is given.
		connection.password = System.getProperty("password");
		ConnectionDao saved = new ConnectionDao(app);
		saved.insert(connection);
		saved.dbHelper.close();

		ConnectActivity launcher = Robolectric.buildActivity(ConnectActivity.class).setup().get();
		ListView connections = launcher.findViewById(R.id.lvConnections);
		// The wait's result is not checked; the launcher is printed whether or not the rows came.
		ServerTest.waitFor(() -> connections.getAdapter().getCount() > 1, 5000);
		print("Launcher (ConnectActivity)", launcher);

		// The connection is set before the main screen is built, as in ServerTest.open.
		app.connection = connection;
		Class<? extends Activity> screen = tablet ? MainActivityTablet.class : MainActivity.class;
		Activity main = Robolectric.buildActivity(screen).setup().get();
		MoteClient client = MoteClient.getInstance();
		// The tablet counts as shown once the track title has text, the phone once the player
		// fragment is in the container. Both also need the client running and a status taken.
		BooleanSupplier shown = () -> client.running && client.takeStatus() != null && (tablet
				? ((MainActivityTablet) main).trackTitleView.getText().length() > 0
				: ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
						instanceof PlayerFragment);
		// Until the player shows, or the main screen gives up (a refused login, a dropped connection).
		ServerTest.waitFor(() -> shown.getAsBoolean() || main.isFinishing(), Integer.getInteger("wait", 15) * 1000L);
		// One more turn for the screens to show what came with the login.
		ServerTest.idleFor(500);
		// Checked again after the extra turn, since a finishing screen also ends the wait.
		boolean player = shown.getAsBoolean();
		print(main.getClass().getSimpleName() + " at " + connection.host + ":" + connection.port
				+ (player ? ", logged in" : ", NOT CONNECTED (closeReason " + client.closeReason + ")")
				+ (main.isFinishing() ? ", finishing" : ""), main);
		// The latest dialog may already be closed, so only one still showing is printed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			StringBuilder out = new StringBuilder("\n==== Dialog ====\n");
			describe(dialog.getWindow().getDecorView(), out);
			System.out.println(out);
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("==== Toast ====\n" + ShadowToast.getTextOfLatestToast() + "\n");
		}
		// The assert comes after the printing, so a failed run still shows every screen.
		assertTrue("no player from " + connection.host + ":" + connection.port, player);
	}

	@After
	public void disconnect() {
		// Unlike ServerTest, the client singleton is not reset here.
		MoteClient.getInstance().disconnect();
	}

	static void print(String title, Activity activity) {
		StringBuilder out = new StringBuilder("\n==== " + title + " ====\n");
		describe(activity.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	/** One line a visible view that shows something: texts, buttons with their state, bars, list rows. */
	static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A view is named by its resource entry if it has an id, else by its content description,
		// else by its class name.
		String id = view.getId() > 0 ? name(view, view.getId())
				: view.getContentDescription() != null ? view.getContentDescription().toString() : view.getClass().getSimpleName();
		String state = view.isEnabled() ? "" : " disabled";
		if (view instanceof CompoundButton) {
			state += ((CompoundButton) view).isChecked() ? " checked" : " unchecked";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Clickable text is bracketed to mark it as a button.
			out.append(view.isClickable() ? "[" : "").append(((TextView) view).getText())
					.append(view.isClickable() ? "]" : "").append(state).append('\n');
		} else if (view instanceof ImageView && view.isClickable() && ((ImageView) view).getDrawable() != null) {
			// 0 means the drawable was not made from a resource, and it prints as "image".
			int icon = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			out.append('[').append(id).append(": ").append(icon > 0 ? name(view, icon) : "image").append(']').append(state).append('\n');
		} else if (view instanceof RatingBar) {
			out.append(id).append(": ").append(((RatingBar) view).getRating()).append(" stars").append(state).append('\n');
		} else if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
			out.append(id).append(": ").append(((ProgressBar) view).getProgress()).append('/')
					.append(((ProgressBar) view).getMax()).append(state).append('\n');
		} else if (view instanceof ListView) {
			// The count is the adapter's. Only rows laid out as children follow beneath it.
			out.append("-- list ").append(id).append(", ").append(((ListView) view).getCount()).append(" rows:\n");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * getResourceEntryName throws NotFoundException for an id with no entry name; the number is
	 * printed instead.
	 */
	static String name(View view, int resId) {
		try {
			return view.getResources().getResourceEntryName(resId);
		} catch (RuntimeException e) {
			return String.valueOf(resId);
		}
	}
}
