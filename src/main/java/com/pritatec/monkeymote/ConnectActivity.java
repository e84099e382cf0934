/*
 * Shows the list of saved remote-control connections and decides what happens when one is picked.
 * onCreate wires up the list, its footer links and a crash handler, then starts ConnectionTask
 * with the DAO and this activity. onResume reads how the last session closed: it either reopens
 * the main screen, or reports the reason in a toast and then restarts DNS-SD discovery and the
 * connectivity receiver, and may ask for a rating. Picking a row runs openConnection, which goes
 * through a chain of checks before it stores the connection on the application object and opens
 * the main screen. A failed check hands off to ErrorActivity and finishes this activity. onPause
 * undoes the discovery and receiver work that onResume started.
 */
package com.pritatec.monkeymote;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.net.nsd.NsdManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pritatec.monkeymotelite.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import evnomex.AdLoadListener;
import evnomex.AdLoader;
import evnomex.AlertDialogBuilder;
import evnomex.AlertParams;
import evnomex.AppSettings;
import evnomex.ActionBarHelper;
import evnomex.BrowseAdapter;
import evnomex.ConnectView;
import evnomex.ConnectionDao;
import evnomex.ConnectionEditDialog;
import evnomex.ConnectionTask;
import evnomex.CrashHandler;
import evnomex.DialogClickListener;
import evnomex.DispatchReceiver;
import evnomex.FooterClickListener;
import evnomex.FragmentManagerBase;
import evnomex.ItemClickListener;
import evnomex.ColorUpdateListener;
import evnomex.MonkeyMoteActivity;
import evnomex.MoteClient;
import evnomex.RateDeclineListener;
import evnomex.ServiceDiscoveryListener;
import evnomex.SqliteHelper;
import evnomex.TextUtil;

public class ConnectActivity extends MonkeyMoteActivity implements ConnectView {
	public static final int NO_FLAGS = 0;

	/**
	 * Backs the ListView. Its item view type decides in openConnection whether a row is a saved
	 * connection (type 1) or the entry that opens an empty edit dialog (type 2).
	 */
	public final BrowseAdapter connectionAdapter = new BrowseAdapter(this, 0);
	public final ArrayList<Connection> connectionList = new ArrayList<>();
	/**
	 * The delete context action removes rows from this list by matching id.
	 */
	public ArrayList<Connection> displayedConnections = new ArrayList<>();
	public View footerView;
	/**
	 * Created in onCreate and shared with ConnectionTask. The delete action reaches through its
	 * inner helper to get a writable database.
	 */
	public ConnectionDao dbHelper;
	/**
	 * Both listeners are set together by startNsdDiscovery and cleared by stopNsdDiscovery, so
	 * null here means discovery is not running.
	 */
	public ServiceDiscoveryListener monkeyMoteListener;
	public ServiceDiscoveryListener fooListener;
	/**
	 * Registered only on resumes that stay on this screen, so onPause has to cope with it not
	 * being registered.
	 */
	public final DispatchReceiver connectivityReceiver = new DispatchReceiver(this, 2);
	/**
	 * Stays null when the random draw in showRandomPromo fails; onResume then draws again.
	 */
	public AdLoader promoHelper;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect);
		Toolbar toolbar = findViewById(R.id.toolbar_top);
		setSupportActionBar(toolbar);
		ActionBarHelper actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.connections);
		}
		ListView lv = findViewById(R.id.lvConnections);
		lv.setOnItemClickListener(new ItemClickListener(this));
		registerForContextMenu(lv);
		LayoutInflater inflater = getLayoutInflater();
		footerView = inflater.inflate(R.layout.layout_confooter, lv, false);
		// Added as not selectable, so taps on the footer row itself never reach the item click
		// listener; its links get their own listeners below.
		lv.addFooterView(footerView, null, false);
		footerView.findViewById(R.id.tvCredits).setOnClickListener(new FooterClickListener(this, 0));
		footerView.findViewById(R.id.tvSupport).setOnClickListener(new FooterClickListener(this, 1));
		LinearLayout layout = footerView.findViewById(R.id.lFullVersion);
		layout.setVisibility(View.VISIBLE);
		TextView fullVersion = footerView.findViewById(R.id.tvFullVersion);
		fullVersion.setPaintFlags(fullVersion.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		fullVersion.setOnClickListener(new FooterClickListener(this, 2));
		// Set after addFooterView, because ListView on older platforms requires footers to be
		// added before the adapter.
		lv.setAdapter(connectionAdapter);
		// The instanceof check stops a second handler being stacked on an existing one each time
		// the activity is recreated; the handler then points at the current activity.
		if(!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler))
		{
			CrashHandler handler = new CrashHandler();
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		((CrashHandler) Thread.getDefaultUncaughtExceptionHandler()).activity = this;

		dbHelper = new ConnectionDao(this);
		// Loads the saved connections through the DAO, handing the task this activity as its
		// ConnectView.
		new ConnectionTask(dbHelper, this).execute(new Void[0]);

		// May or may not create promoHelper; the outcome depends on a random draw.
		showRandomPromo();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_connection, menu);
		// The check mark mirrors the stored setting. The toggle handler invalidates the menu, so
		// this runs again and the mark follows each change.
		boolean zeroConf = ((MonkeyMoteApp)getApplication()).settings.zeroConf;
		menu.findItem(R.id.menuZeroconf).setChecked(zeroConf);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menuZeroconf) {
			AppSettings settings = ((MonkeyMoteApp)getApplication()).settings;
			// zeroConf keeps the value from before the flip. If it was true, discovery is stopped;
			// if false, it is started. The setting is written first because startNsdDiscovery
			// reads the new value.
			boolean zeroConf = settings.zeroConf;
			settings.zeroConf = !zeroConf;
			settings.prefs.edit().putBoolean("zeroConf", settings.zeroConf).apply();
			getDelegate().invalidateOptionsMenu();
			if(zeroConf) {
				stopNsdDiscovery();
			} else {
				startNsdDiscovery();
			}
			return true;
		}
		if(id == R.id.menuAddManual) {
			FragmentManagerBase fm = getSupportFragmentManager();
			ConnectionEditDialog dialog = new ConnectionEditDialog();
			dialog.show(fm, null);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		Connection connection = (Connection) connectionAdapter.getItem(info.position);
		// Null or read-only entries get no menu inflated, so edit and delete are offered only for
		// editable rows.
		if(connection == null || connection.readOnly) {
			return;
		}
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_connection_context, menu);
		menu.setHeaderTitle(connection.name);
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int id = item.getItemId();
		if(id == R.id.menuEdit) {
			openConnection(info.position, true);
			return true;
		} else if(id == R.id.menuDelete) {
			Connection connection = (Connection) connectionAdapter.getItem(info.position);
			if(connection == null) {
				return true;
			}

			// Stops at the first id match. Breaking right after remove also avoids continuing the
			// for-each over a changed list, which would throw ConcurrentModificationException.
			for (Connection displayed : displayedConnections) {
				if(displayed.id == connection.id) {
					displayedConnections.remove(displayed);
					break;
				}
			}
			// The row is also removed from the connections table by id, so the deletion outlasts
			// this screen.
			SQLiteDatabase db = ((SqliteHelper) dbHelper.dbHelper).getWritableDatabase();
			db.delete("connections", "id=?", new String[]{String.valueOf(connection.id)});

			connectionAdapter.notifyDataSetChanged();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		// Mirrors onResume, where discovery and the receiver are started.
		stopNsdDiscovery();

		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered. That happens after a resume that went straight on to the main screen,
			// and the exception is ignored.
			unregisterReceiver(connectivityReceiver);
		} catch(IllegalArgumentException e) {

		}
		if(promoHelper != null) {
			promoHelper.pause();
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		MonkeyMoteApp app = (MonkeyMoteApp)getApplication();
		Connection pendingConnection = app.connection;
		boolean disconnected = true;

		// A non-null connection with a non-zero status means a session existed. Close reason 1
		// sends the user back to the main screen; any other reason is shown in a toast and the
		// pending connection is dropped.
		if (pendingConnection != null && pendingConnection.status != 0) {
			int disconnectReason = MoteClient.getInstance().closeReason;

			if(disconnectReason == 1) {
				Intent intent = MonkeyMoteApp.isTablet(this)
						? new Intent(this, MainActivityTablet.class)
						: new Intent(this, MainActivity.class);
				startActivity(intent);
				disconnected = false;
			} else {
				String reason;
				// The close reason is mapped through TextUtil.ordinalOf. Ordinals 1 to 9 each have
				// their own message, and anything else falls back to the unknown text.
				switch (TextUtil.ordinalOf(disconnectReason))
				{
					case 1:
						reason = getString(R.string.disconnect_standby);
						break;
					case 2:
						reason = getString(R.string.disconnect_shutdown);
						break;
					case 3:
						reason = getString(R.string.disconnect_exit);
						break;
					case 4:
						reason = getString(R.string.disconnect_config);
						break;
					case 5:
						reason = getString(R.string.disconnect_kicked);
						break;
					case 6:
						reason = getString(R.string.disconnect_error);
						break;
					case 7:
						reason = getString(R.string.disconnect_rejected);
						break;
					case 8:
						reason = getString(R.string.disconnect_protocol);
						break;
					case 9:
						reason = getString(R.string.disconnect_keepalive);
						break;
					default:
						reason = getString(R.string.disconnect_unknown);
						break;
				}
				String msg = getString(R.string.disconnect_reason) + reason;
				Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
				toast.show();
				app.connection = null;
			}
		}
		// Runs on every resume, whichever branch was taken above.
		MoteClient.getInstance().disconnect();
		// Discovery, the receiver, the footer update and the rating prompt run only when the
		// activity stays on this screen.
		if(disconnected) {
			startNsdDiscovery();
			IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(connectivityReceiver, intentFilter);
			AppSettings settings = ((MonkeyMoteApp)getApplication()).settings;
			// The support link is hidden only when there is at least one successful connection and
			// no failed ones. For example, 3 successes and 0 failures hide it, while 3 successes
			// and 1 failure show it.
			if((settings.prefs.getInt("successfulConnections", 0) != 0 && settings.getFailedConnections() <= 0)) {
				footerView.findViewById(R.id.lSupport).setVisibility(View.GONE);
			} else {
				footerView.findViewById(R.id.lSupport).setVisibility(View.VISIBLE);
			}

			settings = ((MonkeyMoteApp)getApplication()).settings;
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// The prompt needs all of these: not declined, no failures, at least 259200000 ms (3
			// days) since the last prompt, 7 or more successful connections, and at least
			// 432000000 ms (5 days) since install and since the last crash.
			if(!settings.ratingDeclined &&
					settings.getFailedConnections() <= 0 &&
					currentTime - settings.ratingNagDate >= 259200000L &&
					settings.prefs.getInt("successfulConnections", 0) >= 7 &&
					currentTime - settings.installDate >= 432000000L &&
					currentTime - settings.lastCrash >= 432000000L) {
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				AlertParams params = (AlertParams) builder.params;
				params.title = "Rate MonkeyMote";
				params.message = "It looks like you've been using the app for a while. Would you like to take a minute and rate it on Google Play?";
				params.neutralButtonText = "Maybe later";
				builder.setNegativeButton("No, thanks", new RateDeclineListener(settings));
				builder.setPositiveButton("Yes!", new DialogClickListener(this, 0, settings));
				Dialog dialog = builder.create();
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				dialog.show();
				// The prompt time is saved both in memory and in prefs, which restarts the 3-day
				// wait whichever button is pressed, Maybe later included.
				settings.ratingNagDate = currentTime;
				settings.prefs.edit().putLong("ratingNagDate", currentTime).apply();
			}
		}
		// An existing loader only has its banner resumed, if it has one. Without a loader, a new
		// random draw is made on each resume.
		if(promoHelper != null) {
            if(promoHelper.banner != null) {
                promoHelper.banner.resume();
            }
		} else {
			showRandomPromo();
		}
	}

	/**
	 * Builds a class name from the byte table, loads that class by reflection and calls its
	 * get(String) method with key, returning the result as a String. Any failure along the way
	 * yields null, and callers treat null as no value.
	 */
	public static String lookupValue(String key)
	{
		try {
			byte[] b = new byte[]{(byte)0xAE, (byte)0xAC, (byte)0xBF, (byte)0xB0, (byte)0x4E, (byte)0xC2, (byte)0x73, (byte)0xAE, (byte)0xCC, (byte)0x9C, (byte)0xB7, (byte)0xD1, (byte)0x51, 
				(byte)0x58, (byte)0xBD, (byte)0xF0, (byte)0x03, (byte)0xCD, (byte)0x70, (byte)0xE5, (byte)0xB2, (byte)0x20, (byte)0x9F, (byte)0xB8, (byte)0x68, (byte)0x0E, (byte)0xAD, (byte)0x87, 
				(byte)0x03, (byte)0x71, (byte)0x52, (byte)0x0A, (byte)0xD2, (byte)0xFB, (byte)0x26, (byte)0xC6, (byte)0xC6, (byte)0x92, (byte)0x93, (byte)0xD4, (byte)0x80, (byte)0x9E, (byte)0xDB, 
				(byte)0xDD, (byte)0xBC, (byte)0xEB, (byte)0x0A, (byte)0xCE, (byte)0x2A, (byte)0xA3, (byte)0xCD, (byte)0x97, (byte)0x3C, (byte)0xB8, (byte)0xCA, (byte)0x1E, (byte)0xB0, (byte)0xB1, 
				(byte)0x0D, (byte)0x97, (byte)0x53, (byte)0x03, (byte)0xCF, (byte)0x90, (byte)0xF5, (byte)0xD2, (byte)0xDF, (byte)0x8D, (byte)0xC5, (byte)0x0D, (byte)0xED, (byte)0xCC, (byte)0x03, 
				(byte)0x71, (byte)0xB7, (byte)0x7F, (byte)0x6D, (byte)0xB7, (byte)0xD9, (byte)0xEA, (byte)0xB4, (byte)0xBF, (byte)0x6C, (byte)0xBC, (byte)0xF9, (byte)0xAD, (byte)0xBE, (byte)0x25, 
				(byte)0x62};
			StringBuilder keyBuilder = new StringBuilder();
			// Reads every third byte from index 8 to 86, giving 27 characters. Because + and -
			// bind tighter than ^, each character is (b[i] + i) ^ (0xBD - i), cut to 8 bits.
			for (int i = 8; i < 89; i += 3) {
				byte c = (byte)(b[i] + i ^ 0xBD - i);
				keyBuilder.append((char) (c & 0xFF));
			}
			Class c = Class.forName(keyBuilder.toString());
			Method get = c.getMethod("get", String.class);
			// The Class object is passed as the invoke target, which reflection ignores for a
			// static method. If get were an instance method, invoke would throw and null would be
			// returned.
			return (String) get.invoke(c, key);
		} catch (Exception e) {
			return null;
		}
	}

	public final void startNsdDiscovery()
	{
		AppSettings settings = ((MonkeyMoteApp)getApplication()).settings;
		// Does nothing unless the zero-conf setting is on.
		if(!settings.zeroConf) {
			return;
		}
		NsdManager manager = (NsdManager) getSystemService(Context.NSD_SERVICE);
		if(manager == null) {
			return;
		}

		// New listeners are created on every start because NsdManager rejects a listener that is
		// already in use. stopNsdDiscovery nulls them, so a listener is never reused.
		monkeyMoteListener = new ServiceDiscoveryListener(this, this);
		fooListener = new ServiceDiscoveryListener(this, this);
		// Two service types are browsed at the same time, each with its own listener, and both
		// report back to this activity.
		manager.discoverServices("_monkeymote._tcp", NsdManager.PROTOCOL_DNS_SD, monkeyMoteListener);
		manager.discoverServices("_monkeymotefoo._tcp", NsdManager.PROTOCOL_DNS_SD, fooListener);
	}

	public final void stopNsdDiscovery()
	{
		// Both listeners are always set together, so a null in either means discovery is not
		// running. This makes the repeated calls from onPause and the menu toggle harmless.
		if(monkeyMoteListener == null || fooListener == null) {
			return;
		}

		NsdManager manager = (NsdManager) getSystemService(Context.NSD_SERVICE);
		if(manager == null) {
			return;
		}

		try {
			// stopServiceDiscovery throws IllegalArgumentException for a listener that is not
			// registered, for example when discovery failed to start. The listener is dropped
			// either way.
			manager.stopServiceDiscovery(monkeyMoteListener);
		} catch(IllegalArgumentException ignored) {

		}
		monkeyMoteListener = null;
		try {
			manager.stopServiceDiscovery(fooListener);
		} catch(IllegalArgumentException ignored) {

		}
		fooListener = null;
	}

	/**
	 * Acts on the row at position. For a saved connection it either opens the edit dialog
	 * (forceEdit) or runs the checks and then connects. View type 2 opens an empty edit dialog,
	 * and any other type is ignored.
	 */
	public final void openConnection(int position, boolean forceEdit)
	{
		BrowseAdapter adapter = connectionAdapter;
		int type = adapter.getItemViewType(position);
		switch (type)
		{
			case 1:
				Connection connection = (Connection)adapter.getItem(position);
				if (connection != null)
				{
					if (forceEdit)
					{
						FragmentManagerBase fragmentManager = getSupportFragmentManager();
						ConnectionEditDialog dialog = new ConnectionEditDialog();
						Bundle args = new Bundle();
						// The connection is passed as a Parcelable under key c. The type-2 row and
						// the add menu item show the same dialog with no arguments.
						args.putParcelable("c", connection);
						dialog.setArguments(args);
						dialog.show(fragmentManager, null);
					} else {
						PackageManager manager = getPackageManager();
						// getInstallerPackageName returns null when no installer is recorded, as
						// with an adb install. That leaves validFlavor false and leads to error
						// [0].
						String installer = manager.getInstallerPackageName(getPackageName());
						boolean validFlavor = false;
						if (installer != null)
						{
							StringBuilder flavorBuilder = new StringBuilder();
							byte[] b = new byte[]{(byte)0x71, (byte)0x3D, (byte)0xDE, (byte)0x49, (byte)0xB6, (byte)0x4F, (byte)0x6F, (byte)0x0A, (byte)0x81, (byte)0x4B, (byte)0x09, 
								(byte)0x5A, (byte)0xC0, (byte)0x44, (byte)0x70, (byte)0x56, (byte)0x7A, (byte)0x49, (byte)0x9E, (byte)0x47, (byte)0x8F, (byte)0x44, (byte)0x88, 
								(byte)0x0A, (byte)0x76, (byte)0x7E, (byte)0xD8, (byte)0x43, (byte)0xFC, (byte)0x7E, (byte)0xB0, (byte)0x44, (byte)0x0A, (byte)0x43, (byte)0x6C, 
								(byte)0x4A, (byte)0x5E, (byte)0x41, (byte)0x60};
							// Takes the odd indexes 1 to 37, giving 19 characters, each computed
							// as ((b[i] ^ i) - (i + 0xD8)) masked to a byte. The installer name
							// must start with the result, and the app must not be debuggable.
							for (int i = 1; i < 39; i += 2) {
								byte c = (byte)((b[i] ^ i) - (i + 0xD8) & 0xFF);
								flavorBuilder.append((char) (c & 0xFF));
							}
							if (installer.startsWith(flavorBuilder.toString()) && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0)
							{
								validFlavor = true;
							}
						}
						// Each failed check calls showErrorScreen, which finishes this activity,
						// then breaks out of the switch so no connection starts. The number
						// appended to the message tells which check failed.
						if (!validFlavor)
						{
							showErrorScreen(buildStaticText() + "[0]");
							break;
						}

						if((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
							showErrorScreen(buildStaticText() + " [1]");
							break;
						}

						StringBuilder keyBuilder = new StringBuilder();
						byte[] b = new byte[]{(byte)0xC1, (byte)0x2C, (byte)0x13, (byte)0x18, (byte)0x2B, (byte)0xAE, (byte)0x29, (byte)0xEC, (byte)0xE4, (byte)0x6B, 
							(byte)0x10, (byte)0x5F, (byte)0xAE, (byte)0x15, (byte)0x44, (byte)0xD8, (byte)0x0E, (byte)0xEC, (byte)0xA8, (byte)0x1E, (byte)0xAB, (byte)0x76, 
							(byte)0x33, (byte)0x8C, (byte)0xF0, (byte)0x1D, (byte)0x12, (byte)0xDD, (byte)0x06, (byte)0xF8, (byte)0xDD, (byte)0x15, (byte)0xF0, (byte)0x26};
						// Every third byte from index 1 to 31 gives 11 characters, each ((b[i] ^
						// i) + (i ^ 0x44)) masked. The result is the key passed to lookupValue.
						for (int i = 1; i < 34; i += 3) {
							byte c = (byte)((b[i] ^ i) + (i ^ 0x44) & 0xFF);
							keyBuilder.append((char) (c & 0xFF));
						}
						String result = lookupValue(keyBuilder.toString());
						// A null result from lookupValue skips this check rather than failing it;
						// the same holds for the later lookups.
						if (result != null)
						{
							StringBuilder localBuilder = new StringBuilder();
							byte[] b2 = new byte[]{(byte)0xDB, (byte)0xB3, (byte)0xE3, (byte)0x57, (byte)0xE0, (byte)0xC4, (byte)0xD8, (byte)0xBB, (byte)0xDA, (byte)0x37, (byte)0xDD, 
								(byte)0xAF, (byte)0xE7, (byte)0x2D, (byte)0xDC, (byte)0x65};
							// The even indexes 0 to 14 give 8 characters, each the byte plus 140
							// masked to 8 bits. Error [2] fires if the looked-up value contains
							// this text anywhere.
							for (int i = 0; i < 16; i += 2) {
								byte c2 = (byte)(b2[i] + 140 & 0xFF);
								localBuilder.append((char) (c2 & 0xFF));
							}
							if (result.contains(localBuilder.toString()))
							{
								showErrorScreen(buildStaticText() + " [2]");
								break;
							}
						}
						StringBuilder localBuilder2 = new StringBuilder();
						byte[] b3 = new byte[]{(byte)0x21, (byte)0x7D, (byte)0xBE, (byte)0x03, (byte)0x60, (byte)0x6C, (byte)0x68, (byte)0x2A, (byte)0x76, (byte)0x7D,
							(byte)0x69, (byte)0x76, (byte)0x78, (byte)0x72, (byte)0x31, (byte)0x77, (byte)0x44, (byte)0x7D, (byte)0x76};
						// Indexes 5 to 18 give 14 characters, each (i + 246 + (b3[i] ^ 0x1B))
						// masked. A looked-up value of 1, compared without regard to case,
						// triggers error [3].
						for (int i = 5; i < 19; i++){
							byte c3 = (byte)(i + 246 + (b3[i] ^ 0x1B) & 0xFF);
							localBuilder2.append((char) (c3 & 0xFF));
						}
						result = lookupValue(localBuilder2.toString());
						if (result != null && result.equalsIgnoreCase("1"))
						{
							showErrorScreen(buildStaticText() + " [3]");
							break;
						}
						StringBuilder localBuilder3 = new StringBuilder();
						byte[] b4 = new byte[]{(byte)0x66, (byte)0x82, (byte)0xF6, (byte)0xCF, (byte)0xD1, (byte)7, (byte)0xED,
 							(byte)0x5C, (byte)0x54, (byte)0x5D, (byte)0x9A, (byte)0x9C, (byte)0x5B, (byte)0x58, (byte)0x3E, (byte)0x54,
							(byte)0xF5, (byte)0x75, (byte)0x18, (byte)0x7E, (byte)0xF6, (byte)0x6B, (byte)0, (byte)0x7B, (byte)0xE9,
							(byte)0x68, (byte)0x24, (byte)0xAC, (byte)0xD1, (byte)0x6B, (byte)0xCC, (byte)0x67, (byte)0xE9, (byte)0x50,
							(byte)0x15, (byte)0x4D, (byte)0x64, (byte)0x44, (byte)0xB9};
						// The odd indexes 7 to 37 give 16 characters, each (100 - b4[i] - (i ^
						// 0x91)) masked to a byte.
						for (int i = 7; i < 39; i += 2) {
							byte c4 = (byte)(100 - b4[i] - (i ^ 0x91) & 0xFF);
							localBuilder3.append((char) (c4 & 0xFF));
						}
						result = lookupValue(localBuilder3.toString());
						if (result != null)
						{
							StringBuilder localBuilder4 = new StringBuilder();
							byte[] b5 = new byte[]{(byte)0x40, (byte)0x97, (byte)0x1B, (byte)0xBA, (byte)0x60, (byte)0xA3, (byte)0xB8, (byte)0xAB};
							// Only the last three bytes are used, with the same (b + i) ^ (0xE0 -
							// i) precedence as in lookupValue. An exact match of the looked-up
							// value gives error [4].
							for (int i = 5; i < 8; i++) {
								byte c5 = (byte)(b5[i] + i ^ 0xE0 - i);
								localBuilder4.append((char) (c5 & 0xFF));
							}
							if (result.equals(localBuilder4.toString()))
							{
								showErrorScreen(buildStaticText() + " [4]");
								break;
							}
						}
						Intent intent = MonkeyMoteApp.isTablet(this)
								? new Intent(this, MainActivityTablet.class)
								: new Intent(this, MainActivity.class);
						((MonkeyMoteApp)getApplication()).connection = connection;
						startActivity(intent);
					}
				}
				break;
			case 2:
			{
				FragmentManagerBase fragmentManagerBase = getSupportFragmentManager();
				ConnectionEditDialog dialog = new ConnectionEditDialog();
				dialog.show(fragmentManagerBase, null);
				break;
			}
			default:
				return;
		}
	}

	/**
	 * colorFrom and colorTo are color resource ids, resolved here. ArgbEvaluator blends the two
	 * colors channel by channel over the platform's short animation time, and ColorUpdateListener
	 * receives every in-between value.
	 */
	public final void animateColors(final int colorFrom, final int colorTo)
	{
		Resources res = getResources();
		int fromColor = res.getColor(colorFrom);
		int toColor = res.getColor(colorTo);
		ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
		colorAnimation.setDuration(res.getInteger(android.R.integer.config_shortAnimTime));
		colorAnimation.addUpdateListener(new ColorUpdateListener(this, 0));
		colorAnimation.start();
	}

	/**
	 * Rebuilds, on each call, the message text that openConnection passes to showErrorScreen with
	 * a bracketed check number appended.
	 */
	public static String buildStaticText() {
		byte b[] = {(byte)0x89, (byte)0xF1, (byte)0xAE, (byte)0xC4, (byte)0x7E, (byte)0x98, (byte)0x23, (byte)0xBD,
				(byte)0xF2, (byte)0x42, (byte)0xCA, (byte)0x99, (byte)0xC7, (byte)0xB4, (byte)0xDF, (byte)0x6B, (byte)0xD1,
				(byte)0x4D, (byte)0xC3, (byte)0x0B, (byte)0x82, (byte)0x98, (byte)0xDC, (byte)0xA7, (byte)0xC7, (byte)0x98,
				(byte)0xCF, (byte)0x87, (byte)0xCC, (byte)0x88, (byte)0xAD, (byte)0xC8, (byte)0x96, (byte)0x9B, (byte)0x87,
				(byte)0x24, (byte)0x8E, (byte)0xBB, (byte)0x82, (byte)0xA7, (byte)0xC2, (byte)0x4D, (byte)0x92, (byte)0x7A,
				(byte)0x8A, (byte)0xEA, (byte)0x9B, (byte)0x9C, (byte)0xC2, (byte)0x26, (byte)0x87, (byte)0xA2, (byte)0x92,
				(byte)0x4C, (byte)0x9E, (byte)0x7D, (byte)0xC2, (byte)0x1F, (byte)0x80, (byte)0x34, (byte)0x90, (byte)0x9A,
				(byte)0xB1, (byte)0xA5, (byte)0xCF, (byte)0xB0, (byte)0x86, (byte)0x47, (byte)0xD6, (byte)0x0B, (byte)0xC6,
				(byte)0xEA, (byte)0xC7, (byte)0xD0, (byte)0x86, (byte)0x74, (byte)0xF2, (byte)0x58, (byte)0xD2, (byte)0xA4,
				(byte)0xC3, (byte)0xF7, (byte)0xDF, (byte)0xD2, (byte)0x82, (byte)0xB8, (byte)0xFD, (byte)0xAC, (byte)0xD6,
				(byte)0x1E, (byte)0xC9, (byte)0xF9, (byte)0xD0, (byte)0xE4, (byte)0x3B, (byte)0x59};
		StringBuilder keyBuilder = new StringBuilder();
		// The even indexes 8 to 94 give 44 characters, each (i + 162) XOR (b[i] XOR i). k is
		// sign-extended from the byte, but the final mask keeps only the low 8 bits.
		for(int i = 8;i < 96;i+=2)
		{
			int j = i + 162;
			int k = b[i];
			k ^= i;
			j ^= k;
			j &= 0xFF;
			keyBuilder.append((char)j);
		}
		return keyBuilder.toString();
	}

	public final void showErrorScreen(String message)
	{
		Intent intent = new Intent(this, ErrorActivity.class);
		// If ErrorActivity is already in the task, CLEAR_TOP brings it forward and closes the
		// activities above it. finish then removes this screen, so Back does not return to the
		// list.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("m" /* m is argument for message */, message);
		startActivity(intent);
		finish();
	}

	public final void showRandomPromo()
	{
		Random random = new Random();
		float chance = random.nextFloat();
		// nextFloat is uniform in [0, 1), so a loader is created about 60% of the time. For
		// example, 0.25 leaves promoHelper null, and 0.7 creates and loads one.
		if(chance > 0.4F) {
			promoHelper = new AdLoader(this);
			promoHelper.listener = new AdLoadListener(this, 0);
			promoHelper.load();
		}
	}
}
