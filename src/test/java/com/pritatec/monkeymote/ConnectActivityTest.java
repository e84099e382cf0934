package com.pritatec.monkeymote;

import static com.pritatec.monkeymote.ServerTest.app;
import static com.pritatec.monkeymote.ServerTest.screenText;
import static com.pritatec.monkeymote.ServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.pritatec.monkeymotelite.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import evnomex.AppSettings;
import evnomex.ConnectionDao;
import evnomex.MoteClient;

/** The connections screen: saved and discovered connections, the licence gate, footer and prompts. */
@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {
	private static final long DAY = 86400000L;
	private ActivityController<ConnectActivity> controller;
	private ConnectActivity activity;
	private ListView list;

	@After
	public void dropClient() {
		// The client is one shared instance; dropping it keeps fields such as closeReason from
		// leaking into the next test.
		MoteClient.instance = null;
	}

	private static void save(String name, String host, int port) {
		Connection connection = new Connection();
		connection.name = name;
		connection.host = host;
		connection.port = port;
		ConnectionDao dao = new ConnectionDao(app());
		dao.insert(connection);
		// The helper is closed after each insert, so none stays open into the activity's reads.
		dao.dbHelper.close();
	}

	/** Opens the screen and waits until it lists the given number of saved connections. */
	private void start(int saved) throws InterruptedException {
		controller = Robolectric.buildActivity(ConnectActivity.class).setup();
		activity = controller.get();
		list = activity.findViewById(R.id.lvConnections);
		// The list fills asynchronously, so its count is awaited, not read at once.
		assertTrue(waitFor(() -> activity.displayedConnections.size() == saved, 5000));
	}

	/** The rows of the list above the footer. */
	private String rows() {
		String text = screenText(list);
		// The footer begins with "Trouble connecting"; everything before it is rows.
		return text.split("Trouble connecting")[0];
	}

	/** Long-presses a row and picks an entry of its context menu (0 Edit, 1 Delete). */
	private void contextMenu(int position, int entry) throws InterruptedException {
		Dialog before = ShadowDialog.getLatestDialog();
		list.getChildAt(position).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// A new dialog proves the long press opened a menu.
		assertTrue(menu != before);
		ListView items = menu.getListView();
		items.performItemClick(items.getChildAt(entry), entry, entry);
		// A condition that is never true just waits 50 ms so posted work can run.
		waitFor(() -> false, 50);
	}

	/** Fills the connection dialog and taps Save; true when the dialog closed. */
	private static boolean fill(AlertDialog dialog, String name, String host, String port) throws InterruptedException {
		// Idles the main looper so the dialog is shown and laid out before its fields are set.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) dialog.findViewById(R.id.etName)).setText(name);
		((EditText) dialog.findViewById(R.id.etHost)).setText(host);
		((EditText) dialog.findViewById(R.id.etPort)).setText(port);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> false, 50);
		// A refused input keeps the dialog open.
		return !dialog.isShowing();
	}

	private int savedRows() {
		try (Cursor cursor = activity.dbHelper.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM connections", null)) {
			// Reads the table directly, so the check does not depend on the list.
			return cursor.getCount();
		}
	}

	/** Job 1: the saved connections come from the database, under their header, above "Add". */
	@Test
	public void listsSavedConnections() throws Exception {
		save("Home", "10.0.0.2", 5050);
		save("Office", "office.local", 6060);
		start(2);
		// Header first, then each connection as name and host:port, then the Add row.
		assertEquals("Manual connections\nHome\n10.0.0.2:5050\nOffice\noffice.local:6060\nAdd connection\n", rows());
	}

	/** Job 2: add (an empty host or a bad port refused), edit and delete a connection. */
	@Test
	public void addsEditsAndDeletesConnection() throws Exception {
		start(0);
		// With nothing saved, position 1 is the Add row; 0 is the header.
		list.performItemClick(list.getChildAt(1), 1, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// A host of one space counts as empty.
		assertFalse(fill(dialog, "Den", " ", "5050"));
		assertEquals("Enter the host.", ((EditText) dialog.findViewById(R.id.etHost)).getError().toString());
		// 70000 is above the highest port, 65535.
		assertFalse(fill(dialog, "Den", "10.0.0.9", "70000"));
		assertTrue(fill(dialog, "Den", "10.0.0.9", "5050"));
		assertTrue(waitFor(() -> activity.displayedConnections.size() == 1, 5000));
		assertEquals("Manual connections\nDen\n10.0.0.9:5050\nAdd connection\n", rows());

		// Position 1 is now the saved row.
		contextMenu(1, 0);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("10.0.0.9", ((EditText) dialog.findViewById(R.id.etHost)).getText().toString());
		assertTrue(fill(dialog, "Den", "den.local", "5151"));
		assertTrue(waitFor(() -> rows().contains("den.local:5151"), 5000));
		// Editing updates the row in place rather than adding one.
		assertEquals(1, savedRows());

		contextMenu(1, 1);
		assertEquals("Manual connections\nAdd connection\n", rows());
		assertEquals(0, savedRows());
	}

	private static int discoveries(NsdManager nsd, String type) {
		java.util.List<NsdManager.DiscoveryListener> listeners = shadowOf(nsd).getDiscoveryListeners(type);
		// The shadow gives null when no listener is registered for the type.
		return listeners == null ? 0 : listeners.size();
	}

	/** Job 3: discovery on and off; a resolved server is listed once, a lost one removed. */
	@Test
	public void discoveryListsFoundServersAndDropsLostOnes() throws Exception {
		save("Home", "10.0.0.2", 5050);
		start(1);
		NsdManager nsd = (NsdManager) activity.getSystemService(android.content.Context.NSD_SERVICE);
		assertEquals(1, discoveries(nsd, "_monkeymote._tcp"));
		// Both service types are searched at once.
		assertEquals(1, discoveries(nsd, "_monkeymotefoo._tcp"));
		NsdManager.DiscoveryListener discovery = shadowOf(nsd).getDiscoveryListeners("_monkeymote._tcp").get(0);
		NsdServiceInfo info = new NsdServiceInfo();
		info.setServiceName("Living room");
		info.setServiceType("_monkeymote._tcp");
		discovery.onServiceFound(info);
		// Host and port are set only now, as a resolve supplies them.
		info.setHost(InetAddress.getByName("192.168.1.5"));
		info.setPort(5051);
		NsdManager.ResolveListener resolve = shadowOf(nsd).getResolveListeners(info).get(0);
		resolve.onServiceResolved(info);
		// Resolved twice on purpose: it must still be listed once.
		resolve.onServiceResolved(info);
		waitFor(() -> false, 50);
		assertEquals("Manual connections\nHome\n10.0.0.2:5050\nAdd connection\nAutomatic connections\nLiving room\n192.168.1.5:5051\n", rows());
		// A found server can't be edited or deleted: no context menu.
		Dialog before = ShadowDialog.getLatestDialog();
		// Position 4 is the found server: header, Home, Add, Automatic header, then it.
		list.getChildAt(4).performLongClick();
		assertSame(before, ShadowDialog.getLatestDialog());

		discovery.onServiceLost(info);
		waitFor(() -> false, 50);
		assertEquals("Manual connections\nHome\n10.0.0.2:5050\nAdd connection\n", rows());

		shadowOf(activity).clickMenuItem(R.id.menuZeroconf);
		assertEquals(0, discoveries(nsd, "_monkeymote._tcp"));
		assertFalse(app().settings.prefs.getBoolean("zeroConf", true));
		// A resume must not restart discovery while it is switched off.
		controller.pause().resume();
		assertEquals(0, discoveries(nsd, "_monkeymote._tcp"));
		shadowOf(activity).clickMenuItem(R.id.menuZeroconf);
		assertEquals(1, discoveries(nsd, "_monkeymote._tcp"));
	}

	/** Job 4: a tapped connection in an install no store made opens the error screen. */
	@Test
	public void tappedConnectionShowsErrorScreen() throws Exception {
		save("Home", "10.0.0.2", 5050);
		start(1);
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ErrorActivity.class.getName(), intent.getComponent().getClassName());
		// Only the message's ending is checked.
		assertTrue(intent.getStringExtra("m").endsWith("[0]"));
		assertTrue(activity.isFinishing());
		// A refused tap leaves no connection chosen.
		assertNull(app().connection);
		ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
		assertEquals(intent.getStringExtra("m"), ((TextView) error.findViewById(R.id.tvErrorMessage)).getText().toString());
	}

	/** Sets the rating prompt's counters and reads the settings again, as a new process would. */
	private static void counters(int successful, int failed, long installed, long crashed, long nagged) {
		long now = System.currentTimeMillis();
		app().settings.prefs.edit().putInt("successfulConnections", successful).putInt("failedConnections", failed)
				.putLong("installDate", now - installed).putLong("lastCrash", now - crashed)
				.putLong("ratingNagDate", now - nagged).commit();
		// A new AppSettings re-reads the stored values, as a fresh process would.
		app().settings = new AppSettings(app());
	}

	private boolean prompts() {
		Dialog before = ShadowDialog.getLatestDialog();
		// The prompt is decided on resume.
		controller.pause().resume();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog newer than before, with this title, counts.
		return dialog != before && "Rate MonkeyMote".equals(shadowOf(dialog).getTitle().toString());
	}

	/** Job 6: the rating prompt shows only when every condition holds; its buttons. */
	@Test
	public void ratingPromptConditions() throws Exception {
		start(0);
		// Six days clears every age rule below; four days is too recent for install and crash.
		long old = 6 * DAY;
		counters(7, 0, old, old, old);
		assertTrue(prompts());
		// Shown: the prompt waits three days before it comes again.
		assertFalse(prompts());
		// Two days since the last prompt is too soon.
		counters(7, 0, old, old, 2 * DAY);
		assertFalse(prompts());
		// Six successes are too few; seven are enough.
		counters(6, 0, old, old, old);
		assertFalse(prompts());
		// A single failed connection blocks the prompt.
		counters(7, 1, old, old, old);
		assertFalse(prompts());
		// Installed only four days ago: too new.
		counters(7, 0, 4 * DAY, old, old);
		assertFalse(prompts());
		// A crash four days ago is too recent.
		counters(7, 0, old, 4 * DAY, old);
		assertFalse(prompts());

		counters(7, 0, old, old, old);
		assertTrue(prompts());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Rating opens this package's store page.
		assertEquals("market://details?id=com.pritatec.monkeymotelite",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Rating also sets ratingDeclined, so the prompt stays away after it too.
		assertTrue(app().settings.prefs.getBoolean("ratingDeclined", false));
		counters(7, 0, old, old, old);
		assertFalse(prompts());
	}

	/** Job 6: "No, thanks" stops the prompt for good. */
	@Test
	public void declinedRatingPromptNeverReturns() throws Exception {
		start(0);
		counters(7, 0, 6 * DAY, 6 * DAY, 6 * DAY);
		assertTrue(prompts());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		counters(7, 0, 6 * DAY, 6 * DAY, 6 * DAY);
		assertFalse(prompts());
	}

	/** Job 6: the support link shows until a connection succeeded with no failure since; it opens help. */
	@Test
	public void supportLinkRules() throws Exception {
		start(0);
		View support = activity.footerView.findViewById(R.id.lSupport);
		// Shown while no connection has succeeded.
		assertEquals(View.VISIBLE, support.getVisibility());
		activity.footerView.findViewById(R.id.tvSupport).performClick();
		assertEquals("Connecting to your player", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		SharedPreferences prefs = app().settings.prefs;
		// One success hides it from the next resume on.
		prefs.edit().putInt("successfulConnections", 1).commit();
		controller.pause().resume();
		assertEquals(View.GONE, support.getVisibility());
		// A later failure brings it back.
		prefs.edit().putInt("failedConnections", 1).commit();
		controller.pause().resume();
		assertEquals(View.VISIBLE, support.getVisibility());
	}

	/** Rule of job 18: the reason the last session closed picks the message, or reopens the main screen. */
	@Test
	public void closeReasonPicksMessageOrReconnects() throws Exception {
		start(0);
		Connection connection = new Connection();
		// Status 1 with close reason 1 reopens the main screen and keeps the connection.
		connection.status = 1;
		app().connection = connection;
		MoteClient.getInstance().closeReason = 1;
		controller.pause().resume();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertSame(connection, app().connection);

		// Reason 10 shows its message, clears the connection and starts nothing.
		MoteClient.getInstance().closeReason = 10;
		controller.pause().resume();
		assertEquals("Disconnected: the server stopped answering.", ShadowToast.getTextOfLatestToast());
		assertNull(app().connection);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Job 19: the crash handler records the crash's time, then hands the crash on. */
	@Test
	public void crashHandlerRecordsCrash() throws Exception {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		AtomicReference<Throwable> handedOn = new AtomicReference<>();
		// Set before the screen starts, so what the app's handler hands on lands here.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.set(e));
		try {
			start(0);
			long before = System.currentTimeMillis();
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("crash");
			});
			crashing.start();
			// Joined so that both handlers have run before the checks.
			crashing.join();
			assertEquals("crash", handedOn.get().getMessage());
			assertTrue(app().settings.prefs.getLong("lastCrash", 0) >= before);
		} finally {
			// Restored so later tests get the usual handler.
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	private void network(int type, NetworkInfo.State state) throws InterruptedException {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// Fakes the active network; the broadcast makes the screen check it again.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, state));
		activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// Lets the broadcast and any update it posts run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Job 20: without Wi-Fi the title bar warns and turns the warning colour, with Wi-Fi back it clears. */
	@Test
	public void networkIndicatorWarnsWithoutWifi() throws Exception {
		start(0);
		Toolbar toolbar = activity.findViewById(R.id.toolbar_top);
		int warning = activity.getResources().getColor(R.color.colorWarning);
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		assertEquals("No Wi-Fi connection", activity.getActionBar().getSubtitle());
		assertEquals(warning, ((ColorDrawable) toolbar.getBackground()).getColor());
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		assertNull(activity.getActionBar().getSubtitle());
		assertEquals(activity.getResources().getColor(R.color.colorPrimary), ((ColorDrawable) toolbar.getBackground()).getColor());
		// Wi-Fi that is not connected still warns.
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		assertNotNull(activity.getActionBar().getSubtitle());
	}
}
