/*
 * Hosts the remote-control screens in a fragment container, with a navigation drawer and a
 * toolbar. onCreate wires the drawer toggle, the navigation listener, a back-stack listener and a
 * back-press callback. onResume either refreshes an existing connection and trims the drawer menu
 * to the server's capabilities, or shows a connect screen and starts a ConnectionTask whose
 * outcome arrives in setFlag. Callbacks from the client (handleEvent, onSessionClosed, setFlag)
 * post their UI work with runOnUiThread. appendState can block its caller on lock until a password
 * has been entered. Listener registrations made in onResume are undone in onStop.
 */
package com.pritatec.monkeymote;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.pritatec.monkeymotelite.R;

import java.util.ArrayList;

import evnomex.AnimatedFragment;
import evnomex.ActivityRunnable;
import evnomex.ActionBarHelper;
import evnomex.AppSettings;
import evnomex.ArrowDrawable;
import evnomex.ConnectFragment;
import evnomex.ConnectionCallback;
import evnomex.ConnectionResultRunnable;
import evnomex.ConnectionTask;
import evnomex.CoverUpdateRunnable;
import evnomex.DelayedRunnable;
import evnomex.DrawerToggle;
import evnomex.ErrorMessage;
import evnomex.EventListener;
import evnomex.FragmentChangeListener;
import evnomex.FragmentManagerBase;
import evnomex.FragmentTransactionHelper;
import evnomex.LifecycleCallback;
import evnomex.MainView;
import evnomex.MonkeyMoteActivity;
import evnomex.MoteClient;
import evnomex.NavigationClickListener;
import evnomex.NavigationListener2;
import evnomex.PlaybackState;
import evnomex.PlayerFragment;
import evnomex.PopBackStackAction;
import evnomex.PostConnectTask;
import evnomex.ScreenFragment;
import evnomex.SearchRequestListener;
import evnomex.ShowLoginRunnable;
import evnomex.TextUtil;

public class MainActivity extends MonkeyMoteActivity
		implements EventListener, FragmentChangeListener, NavigationListener2, ConnectionCallback, MainView, SearchRequestListener {
	public static final int NONE = 0;

	/**
	 * appendState waits on this monitor after posting its password prompt; the waiting thread
	 * resumes only when something calls notify on it or the thread is interrupted.
	 */
	public final Object lock = new Object();
	public DrawerLayout drawerLayout;
	public NavigationView navigationView;
	public final Handler handler = new Handler();
	/**
	 * onPause removes any pending posting of this runnable from handler, so it cannot fire while
	 * the activity is paused.
	 */
	public final DelayedRunnable delayedRunnable = new DelayedRunnable(this, 14);

	/**
	 * Built in onCreate; onBackStackChanged swaps it between the drawer indicator and the up
	 * arrow.
	 */
	public DrawerToggle drawerToggle;

	/**
	 * Back handling has a fixed precedence: pop the back stack if it has entries, else close an
	 * open drawer, else finish when the client is not running, else return to the player screen.
	 */
	public final void handleBackPress() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager.getBackStackEntryCount() != 0) {
			fragmentManager.enqueueAction(new PopBackStackAction(fragmentManager, -1, 0), false);
			return;
		}
		// Gravity.START is the side the navigation drawer is attached to.
		View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
		boolean drawerOpen = drawer != null ? DrawerLayout.isDrawerOpen(drawer) : false;
		if (drawerOpen) {
			drawerLayout.closeDrawers();
		} else {
			MoteClient client = MoteClient.getInstance();
			if (!client.running) {
				// The saved connection is cleared before disconnecting, so a later onResume finds
				// none and finishes instead of reconnecting.
				MonkeyMoteApp app = (MonkeyMoteApp) getApplication();
				app.connection = null;
				client.disconnect();
				finish();
			} else {
				// The player is only replaced when another screen is shown, so pressing back on
				// the player does not rebuild it.
				if (!(fragmentManager.findFragmentById(R.id.fragmentContainer) instanceof PlayerFragment)) {
					replaceFragment(new PlayerFragment(), false);
					navigationView.setCheckedItem(R.id.menuNowPlaying);
				}
			}
		}
	}

	/**
	 * A null argument leaves the menu untouched. Items are only ever hidden, never shown again, so
	 * repeated calls can only remove entries. For example, libraryEnabled true with searchEnabled
	 * false hides Folders and Search but keeps the library group.
	 */
	public final void updateMenu(ErrorMessage capabilities) {
		if (capabilities != null) {
			final Menu menu = navigationView.getMenu();

			if (!capabilities.libraryEnabled) {
				menu.setGroupVisible(R.id.menuGrpLibrary, false);
			} else {
				menu.findItem(R.id.menuFolders).setVisible(false);
				if (!capabilities.searchEnabled)
					menu.findItem(R.id.menuSearch).setVisible(false);

			}
			if (!capabilities.playlistsEnabled && !capabilities.fileOpsEnabled)
				menu.findItem(R.id.menuPlaylists).setVisible(false);

			// The item is retitled only when the server supports power, the client has a password
			// enabled and the user turned on powerOptions.
			if (capabilities.supportsPower && MoteClient.getInstance().passwordEnabled) {
				MonkeyMoteApp app = (MonkeyMoteApp) getApplication();
				if (app.settings.powerOptions)
					menu.findItem(R.id.menuDisconnect).setTitle("Power");
			}

			// The sleep timer entry is hidden whenever capabilities are known.
			menu.findItem(R.id.menuSleepTimer).setVisible(false);

		}
	}

	/**
	 * The flag does not put the transaction on the back stack; when true, pending fragment actions
	 * are executed right away instead of later.
	 */
	public final void replaceFragment(ScreenFragment fragment, boolean addToBackStack) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.enqueueAction(new PopBackStackAction(fragmentManager, -1, 1), false);

		FragmentTransactionHelper transaction = new FragmentTransactionHelper(fragmentManager);
		transaction.transition = 4099;

		transaction.replace(R.id.fragmentContainer, fragment);

		transaction.commit(false);
		if (addToBackStack) {
			fragmentManager.execPendingActions(true);
			fragmentManager.forcePostponedTransactions();
		}
	}

	@Override
	public final void handleEvent(ErrorMessage capabilities) {
		// Called from the client side, so the menu update is handed to the UI thread.
		runOnUiThread(new ActivityRunnable(this, 8, capabilities));
	}

	@Override
	public final void onFragmentChanged(AnimatedFragment fragment) {
		// Only root fragments drive the action bar: the player hides it, and every other root
		// shows it with its own title or, if that is null, the app name.
		if (fragment.isRootFragment()) {
			getDelegate().invalidateOptionsMenu();

			ActionBarHelper actionBar = getSupportActionBar();
			if (fragment instanceof PlayerFragment) {
				actionBar.hide();
			} else {
				actionBar.show();

				final String title = fragment.getTitle();
				if (title != null) {
					actionBar.setTitle(title);
				} else {
					actionBar.setTitle(R.string.app_name);
				}
			}
		}
	}

	@Override
	public final void onStateChanged() {
	}

	@Override
	public final void onBackStackChanged() {
		// An empty stack shows the drawer indicator; otherwise the up arrow shows, and
		// onOptionsItemSelected routes it to onBackPressed.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			drawerToggle.setDrawerIndicatorEnabled(true);
		} else {
			drawerToggle.setDrawerIndicatorEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		drawerLayout = findViewById(R.id.drawer_layout);

		drawerToggle = new DrawerToggle(this, drawerLayout, toolbar);
		drawerLayout.addDrawerListener(drawerToggle);
		// Bring the toggle in line with the current drawer state
		final DrawerLayout drawerLayout = drawerToggle.drawerLayout;
		View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
		boolean isDrawerOpen = drawer != null ? DrawerLayout.isDrawerOpen(drawer) : false;
		if (isDrawerOpen) {
			drawerToggle.setPosition(1.0f);
		} else {
			drawerToggle.setPosition(0.0f);
		}

		// The description names the opposite action, so an open drawer gets the close description.
		if (drawerToggle.drawerIndicatorEnabled) {
			final ArrowDrawable drawerArrowDrawable = drawerToggle.arrowDrawable;
			drawer = drawerToggle.drawerLayout.findDrawerWithGravity(Gravity.START);
			isDrawerOpen = drawer != null ? DrawerLayout.isDrawerOpen(drawer) : false;
			int descriptionRes;
			if (isDrawerOpen) {
				descriptionRes = drawerToggle.closeDrawerDescRes;
			} else {
				descriptionRes = drawerToggle.openDrawerDescRes;
			}
			drawerToggle.setActionBarUpIndicator(drawerArrowDrawable, descriptionRes);
		}

		drawerToggle.toolbarNavigationClickListener = new NavigationClickListener(this, 3);

		navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// The listener list may not exist yet, so it is created before the first listener is
		// added.
		if (fragmentManager.mBackStackChangeListeners == null) {
			fragmentManager.mBackStackChangeListeners = new ArrayList<>();
		}
		fragmentManager.mBackStackChangeListeners.add(this);

		getOnBackPressedDispatcher().addCallback(this, new LifecycleCallback(this, 1));
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys step the remote volume by a tenth of its 0..65535 range
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			MoteClient client = MoteClient.getInstance();
			if (client.connection.isConnected()) {
				PlaybackState state = client.takeEvent();
				if (state != null && state.volume > 0) {
					client.setVolume((short) Math.max(state.volume - 6553, 0));
				}
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			MoteClient client = MoteClient.getInstance();
			if (client.connection.isConnected()) {
				PlaybackState state = client.takeEvent();
				if (state != null && state.volume < 65535) {
					client.setVolume((short) Math.min(state.volume + 6553, 65535));
				}
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The home/up button acts exactly like a back press.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		super.onPause();
		handler.removeCallbacks(delayedRunnable);
	}

	@Override
	public final void onResume() {
		super.onResume();
		final MoteClient client = MoteClient.getInstance();
		client.addSessionClosedListener(this);
		if (client.connection.isConnected()) {
			client.sendCommand(-1, -1);
			client.requestTrackInfo();
			final ErrorMessage capabilities = client.takeSettings();
			updateMenu(capabilities);
		} else {
			// Passing true flushes the transaction before the status views are looked up; if they
			// are not found, the text updates are skipped but the connection task still starts.
			replaceFragment(new ConnectFragment(), true);
			drawerLayout.setDrawerLockMode(1);
			final MonkeyMoteApp app = (MonkeyMoteApp) getApplication();
			final Connection connection = app.connection;
			if (connection != null) {
				// The client reports back to this activity; onStop clears the listener again.
				MoteClient.getInstance().listener = this;
				TextView tvStatus1 = findViewById(R.id.tvStatus1);
				TextView tvStatus2 = findViewById(R.id.tvStatus2);
				if (tvStatus1 != null && tvStatus2 != null) {
					tvStatus1.setText(R.string.connecting);
					tvStatus2.setText(connection.host + ":" + connection.port);
					NavigationView navigationView = this.navigationView;
					TextView tvSubtitle = navigationView.presenter.headerLayout.getChildAt(0).findViewById(R.id.tvSubtitle);
					String name = connection.name;
					// A non-empty name is combined with host and port; otherwise the subtitle is
					// just host:port.
					if (name != null && !name.isEmpty()) {
						tvSubtitle.setText(TextUtil.build(
								new StringBuilder()
										.append(connection.name)
										.append(" (")
										.append(connection.host)
										.append(':'),
								connection.port,
								")"));
					} else {
						tvSubtitle.setText(connection.host + ":" + connection.port);
					}
				}
				new ConnectionTask(connection, this).execute(new Void[0]);
			} else {
				// With no saved connection there is nothing to connect to, so the activity closes.
				finish();
			}
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		MoteClient client = MoteClient.getInstance();
		client.listener = null;
		// Removal holds the list's own monitor, so it cannot interleave with other code that
		// synchronizes on the same list.
		synchronized (client.sessionClosedListeners) {
			client.sessionClosedListeners.remove(this);
		}
	}

	@Override
	public final void setFlag(boolean isConnected) {
		// The UI outcome is posted for both results. Only success refreshes the client and updates
		// counters: successfulConnections goes up by one (4 becomes 5), failedConnections is reset
		// to 0, and then PostConnectTask runs.
		runOnUiThread(new ConnectionResultRunnable(this, isConnected, 2));

		if (isConnected) {
			MoteClient client = MoteClient.getInstance();
			client.sendCommand(-1, -1);
			client.requestTrackInfo();
			MonkeyMoteApp app = (MonkeyMoteApp) getApplication();
			AppSettings settings = app.settings;
			settings.prefs.edit().putInt("successfulConnections", settings.prefs.getInt("successfulConnections", 0) + 1)
					.apply();
			app.settings.setFailedConnections(0);
			new PostConnectTask(this).execute(new Void[0]);
		}
	}

	@Override
	public final void setActionBarTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	@Override
	public final void showFragment(AnimatedFragment animatedFragment) {
		FragmentManagerBase fragmentManager = getSupportFragmentManager();
		FragmentTransactionHelper transaction = new FragmentTransactionHelper(fragmentManager);
		// The screen goes on the back stack, so back pops it first and onBackStackChanged switches
		// to the up arrow.
		transaction.addToBackStack();
		transaction.replace(R.id.fragmentContainer, animatedFragment);
		transaction.transition = 4097;
		transaction.commit(false);
	}

	@Override
	public final void onSessionClosed() {
		// Fired from the client side, so the login UI is posted to the UI thread.
		runOnUiThread(new ShowLoginRunnable(this, 1));
	}

	@Override
	public final void appendState(boolean writeState, StringBuilder stringBuilder) {
		if (writeState) {
			MonkeyMoteApp app = (MonkeyMoteApp) getApplication();
			Connection connection = app.connection;
			if (connection != null) {
				if (connection.password == null || connection.password.isEmpty()) {
					StringBuilder enteredPassword = new StringBuilder();
					// Ask on the UI thread for the missing value and wait until it is filled in
					runOnUiThread(new CoverUpdateRunnable(this, this, enteredPassword, 1));

					// The calling thread blocks here until something notifies lock. An interrupt
					// is swallowed and simply ends the wait, so enteredPassword may still be empty
					// when it is read below.
					synchronized (this.lock) {
						try {
							this.lock.wait();
						} catch (InterruptedException ex) {
						}
					}

					// An interrupted wait leaves enteredPassword empty here, which leads to the
					// disconnect branch below.
					connection.password = enteredPassword.toString();
				}
				if (!connection.password.isEmpty()) {
					stringBuilder.append(connection.password);
				} else {
					app.connection = null;
					MoteClient.getInstance().disconnect();
				}
			}
		}
	}
}
