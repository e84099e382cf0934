package com.pritatec.monkeymote;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import evnomex.MoteClient;

/**
 * Base of the tests that need the server stand-in: starts it on 127.0.0.1 with a free port, opens
 * the main screens behind the licence gate the way ConnectActivity does (app.connection, then the
 * activity), runs the main looper while waiting, and leaves no connection behind.
 */
public abstract class ServerTest {
	public Process server;
	public int port;

	/** Starts the server stand-in; args are its optional password and flags (e.g. "--legacy"). */
	public int startServer(String... args) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", "target/classes", "server.MoteServer", "0"));
		command.addAll(Arrays.asList(args));
		// Error output is merged into the stream read below. If an error line comes first, it
		// fails to parse and startServer throws.
		server = new ProcessBuilder(command).redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		port = Integer.parseInt(line.replaceAll(".*127\\.0\\.0\\.1:(\\d+).*", "$1"));
		return port;
	}

	public static MonkeyMoteApp app() {
		return (MonkeyMoteApp) RuntimeEnvironment.getApplication();
	}

	/** Sets the connection on the app object, as a tapped connection does, and opens the screen. */
	public <T extends android.app.Activity> T open(Class<T> screen, String password) {
		Connection connection = new Connection();
		connection.name = "Test";
		connection.host = "127.0.0.1";
		connection.port = port;
		connection.password = password;
		// The connection goes on the app object before the activity is built, the order
		// ConnectActivity uses.
		app().connection = connection;
		ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
		return controller.get();
	}

	/** Runs the main looper until the condition holds or the time is up; returns the condition. */
	public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		// Wall-clock time bounds the wait, because the client's network thread runs in real time.
		// The looper is idled each turn so main-thread work posted from the network can run.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		// One last idle and check, so a condition met just at the deadline still counts.
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	/** Runs the main looper for the given time, for things that must not happen. */
	public static void idleFor(long millis) throws InterruptedException {
		// The condition is never true, so the full time always runs.
		waitFor(() -> false, millis);
	}

	/** The visible text of a view tree, one line a text view, for assertions and the start command. */
	public static String screenText(View view) {
		StringBuilder text = new StringBuilder();
		// A hidden view adds nothing, and neither do its children. A text view with empty text
		// adds no line.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(screenText(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	@After
	public void stopServer() throws InterruptedException {
		// Teardown order: disconnect and wait, then clear the singleton so the next test gets a
		// new client, then clear the app's connection, and last stop the process.
		MoteClient client = MoteClient.getInstance();
		client.disconnect();
		waitFor(() -> !client.connection.isConnected(), 2000);
		MoteClient.instance = null;
		app().connection = null;
		if (server != null) {
			server.destroy();
		}
	}

	/** The screen in the main screen's fragment container. */
	public static Object shown(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(com.pritatec.monkeymotelite.R.id.fragmentContainer);
	}

	/** Opens the phone's main screen and waits until its player shows the server's track. */
	public MainActivity openPlayer(String password) throws InterruptedException {
		MainActivity activity = open(MainActivity.class, password);
		// No assert here. After 10 s this returns even without a player, and callers must check.
		waitFor(() -> shown(activity) instanceof evnomex.PlayerFragment
				&& ((evnomex.PlayerFragment) shown(activity)).titleView.getText().length() > 0, 10000);
		return activity;
	}

	/** Starts the server stand-in (args as startServer), opens the phone's main screen and waits for the player. */
	public MainActivity startAndOpenPlayer(String... serverArgs) throws Exception {
		startServer(serverArgs);
		MainActivity main = openPlayer(null);
		org.junit.Assert.assertTrue(MoteClient.getInstance().running && shown(main) instanceof evnomex.PlayerFragment);
		return main;
	}

	/** Taps the drawer entry and returns the screen it shows. */
	@SuppressWarnings("unchecked")
	public static <F> F tapDrawer(MainActivity main, int itemId) {
		// Every entry with the id is tapped; the loop does not stop at the first.
		android.widget.ListView items = main.navigationView.presenter.menuView;
		for (int i = 0; i < items.getCount(); i++) {
			Object item = items.getItemAtPosition(i);
			if (item instanceof android.view.MenuItem && ((android.view.MenuItem) item).getItemId() == itemId) {
				items.performItemClick(null, i, itemId);
			}
		}
		// One idle lets the fragment transaction commit before the container is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (F) main.getSupportFragmentManager().findFragmentById(com.pritatec.monkeymotelite.R.id.fragmentContainer);
	}

	/** Long-presses the list's row and taps the entry with that title in the context menu it shows. */
	public static void tapContextMenu(android.widget.ListView list, int position, String title) {
		// The position counts from the adapter's start, so the row must be laid out. The first
		// visible position is subtracted to get the child.
		list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
		android.widget.ListView items = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < items.getCount(); i++) {
			if (title.equals(String.valueOf(((android.view.MenuItem) items.getItemAtPosition(i)).getTitle()))) {
				items.performItemClick(null, i, 0);
				return;
			}
		}
		throw new AssertionError("no context menu entry " + title);
	}

	/** Taps the entry of the options menu in the screen's bar; it must be shown. */
	public static void tapOptionsMenu(android.app.Activity screen, int itemId) {
		android.view.Menu menu = ((android.widget.Toolbar) screen.findViewById(com.pritatec.monkeymotelite.R.id.toolbar)).getMenu();
		// A hidden item fails here rather than being acted on.
		org.junit.Assert.assertTrue(menu.findItem(itemId).isVisible());
		menu.performIdentifierAction(itemId, 0);
	}

	/** Opens the queue screen and waits for it to show what is expected: "title, ..., playing <index>"; returns what it shows. */
	public static String queue(MainActivity main, String expected) throws InterruptedException {
		evnomex.PlaylistFragment queue = tapDrawer(main, com.pritatec.monkeymotelite.R.id.menuPlaylist);
		java.util.function.Supplier<String> shown = () -> {
			StringBuilder text = new StringBuilder();
			// Before the queue has loaded, only "playing <index>" is shown.
			for (Object entry : queue.playlistData != null ? queue.playlistData.items : new ArrayList<>()) {
				text.append(((evnomex.SongItem) entry).title).append(", ");
			}
			return text.append("playing ").append(queue.activeIndex).toString();
		};
		// The wait's result is ignored. What is shown is returned either way, so the caller's
		// assertEquals shows any difference.
		waitFor(() -> shown.get().equals(expected), 5000);
		return shown.get();
	}
}
