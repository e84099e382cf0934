/*
 * Drives the tablet screen of a remote control for a music player: it wires playback buttons,
 * volume, rating and search controls to the shared MoteClient singleton and renders the track
 * text, cover and playback state the client reports. Client callbacks may arrive off the UI
 * thread, so they are forwarded through runOnUiThread runnables. onResume registers the activity
 * as a client listener and either redraws from cached state or, when disconnected, shows
 * ConnectFragment and starts a ConnectionTask; onPause and onStop undo those registrations. One
 * container holds the current fragment, and the back, search and menu buttons follow the back
 * stack and that fragment.
 */
package com.pritatec.monkeymote;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentManager;

import com.pritatec.monkeymotelite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import evnomex.AdBanner;
import evnomex.AdCollapseListener;
import evnomex.AdLoadListener;
import evnomex.AdLoader;
import evnomex.ActionMenu;
import evnomex.ActivityRunnable;
import evnomex.AnimatedFragment;
import evnomex.AppSettings;
import evnomex.ConnectCallback;
import evnomex.ConnectFragment;
import evnomex.ConnectionResultRunnable;
import evnomex.ConnectionTask;
import evnomex.CoverListener;
import evnomex.CoverUpdateRunnable;
import evnomex.DisconnectRunnable;
import evnomex.DrawableUtils;
import evnomex.ErrorMessage;
import evnomex.EventListener;
import evnomex.FragmentChangeListener;
import evnomex.FragmentManagerBase;
import evnomex.FragmentTransactionHelper;
import evnomex.HeightAnimation;
import evnomex.LifecycleCallback;
import evnomex.MenuListAdapter;
import evnomex.MonkeyMoteActivity;
import evnomex.MoteClient;
import evnomex.NavigationListener2;
import evnomex.PlaybackControls;
import evnomex.PlaybackState;
import evnomex.PlayerFragment;
import evnomex.ConnectionListener;
import evnomex.PopBackStackAction;
import evnomex.PopupMenuController;
import evnomex.PopupMenuHelper;
import evnomex.PositionUpdater;
import evnomex.PostConnectTask;
import evnomex.ScreenFragment;
import evnomex.SearchQueryListener;
import evnomex.SearchRequestListener;
import evnomex.SongItem;
import evnomex.StatusListener;
import evnomex.UiRunnable;

public class MainActivityTablet extends MonkeyMoteActivity implements FragmentChangeListener, SearchRequestListener,
		NavigationListener2, EventListener, View.OnClickListener, CoverListener, ConnectionListener, StatusListener, RatingBar.OnRatingBarChangeListener,
		SeekBar.OnSeekBarChangeListener, View.OnLongClickListener, TextWatcher {
	public static final int DEFAULT_INDEX = 0;

	public TextView titleView;
	public ImageButton backButton;
	public ViewSwitcher viewSwitcher;
	public ImageButton playButton;
	public ImageView coverView;
	public RatingBar ratingBar;
	public TextView trackTitleView;
	public TextView trackArtistView;
	public ImageButton searchButton;
	public ImageButton shuffleButton;
	public ImageButton repeatButton;
	public SeekBar volumeBar;
	public EditText searchField;
	public ImageButton menuButton;
	public View actionBarShadow;
	public ImageButton searchClearButton;
	public ImageButton equalizerButton;
	public ImageButton sleepTimerButton;
	public RelativeLayout actionBar;
	
	public MenuListAdapter menuAdapter;
	public ConnectCallback connectCallback;
	public PopupMenuController menuPopupHelper;

	/**
	 * Drives the position bar and the two time labels; onResume starts it, and onPause cancels its
	 * timer and unregisters it from the client.
	 */
	public PositionUpdater positionUpdater;

	/**
	 * True while the view switcher shows the search field. showSearch and hideSearch each call
	 * showNext, so they must strictly alternate or the switcher ends up on the wrong child.
	 */
	public boolean searchActive;

	/**
	 * Cover id of the image on screen; onPause clears it so the next resume requests the cover
	 * again.
	 */
	public byte currentCoverBytes[];
	/**
	 * Cover id last requested from the client; it lets updateCover skip asking again while a
	 * request for the same cover is pending.
	 */
	public byte lastCoverBytes[];
	/**
	 * Set while the volume bar is moved by code or dragged by the user; onProgressChanged checks
	 * it to tell local updates from user input.
	 */
	public boolean volumeUpdating;
	public final Handler uiHandler = new Handler();
	/**
	 * appendState blocks on this monitor on its own thread and continues only after something
	 * calls notify on it.
	 */
	public final Object waitLock = new Object();
	/**
	 * Removed from uiHandler in onPause so it cannot fire while the activity is paused.
	 */
	public final UiRunnable delayedHideTask = new UiRunnable(this, 1);

	public AdLoader adManager;
	public LinearLayout adContainer;
	/**
	 * When true and the ad container is hidden, the next click reloads the ad and resets tapCount.
	 */
	public boolean autoHideActive;
	/**
	 * Incremented by every onClick, including clicks on ids that match no branch.
	 */
	public int tapCount;
	public long lastTimestamp;
	public Random random;
	
	/**
	 * Shrinks the ad container from its current height to 0 over 300 ms, with AdCollapseListener
	 * receiving the animation callbacks. It returns early without an ad manager or when the
	 * container is not visible, so a repeated call does nothing once it is hidden.
	 */
	public static void collapseAdContainer(MainActivityTablet activity) {
		if (activity.adManager == null || activity.adContainer.getVisibility() != View.VISIBLE)
			return;
		final int initialHeight = activity.adContainer.getHeight();
		final Animation animation = new HeightAnimation(activity.adContainer, initialHeight, 0);
		animation.setDuration(300);
		animation.setAnimationListener(new AdCollapseListener(activity));
		activity.adContainer.startAnimation(animation);
	}
	
	@Override
	public final void handleEvent(final ErrorMessage capabilities) {
		// Error events are handed to the UI thread, since views may only be touched there.
		runOnUiThread(new ActivityRunnable(this, 11, capabilities));
	}

	/**
	 * Requests a cover only when the song's cover id differs from both the shown and the pending
	 * one. For example, two status updates with the same id in a row send one request, because the
	 * second finds a match in lastCoverBytes. Arrays.equals treats two nulls as equal, so a null
	 * id with nothing shown sends no request.
	 */
	public final void updateCover(final SongItem song) {
		if (!Arrays.equals(currentCoverBytes, song.coverId) && !Arrays.equals(lastCoverBytes, song.coverId)) {
			final MoteClient client = MoteClient.getInstance();
			client.requestCover(-1, -1, (short) coverView.getWidth());
			// Recorded before the image arrives so that repeated status updates do not ask again;
			// the placeholder stays until onCoverLoaded delivers a bitmap for this id.
			lastCoverBytes = song.coverId;
			this.coverView.setImageResource(R.drawable.no_cover_large);
		}			
	}
	
	/**
	 * The flag brackets setProgress so that onProgressChanged, which fires with fromUser false,
	 * does not send the received volume straight back to the player.
	 */
	public final void updatePlaybackState(final PlaybackState state) {
		volumeUpdating = true;
		volumeBar.setProgress(state.volume);
		volumeUpdating = false;
		if (state.status == PlaybackState.PLAYING)
			playButton.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.pause_button));
		else
			playButton.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.play_button));
		// Shuffle and repeat button images are updated from the same state object.
		PlaybackControls.updateButtons(state, shuffleButton, repeatButton);
	}
	
	/**
	 * Builds the first line as "artist - title", or just the title when there is no artist, or "?"
	 * when both are missing. The second line is the album with the year in parentheses when the
	 * year is nonzero; without an album it falls back to the genre, or stays empty.
	 */
	public final void updateTrackInfo(final SongItem song) {
		StringBuilder sb = new StringBuilder();
		if (song.artist == null || song.artist.isEmpty()) {
			if (song.title != null && !song.title.isEmpty()) {
				sb.append(song.title);
			} else
				sb.append("?");
		} else {
			sb.append(song.artist);
			if (song.title != null && !song.title.isEmpty()) {
				sb.append(" - ");
				sb.append(song.title);
			}
		}
		trackTitleView.setText(sb.toString());
		sb = new StringBuilder();
		if (song.album == null || song.album.isEmpty()) {
			if (song.genre != null && !song.genre.isEmpty()) {
				sb.append(song.genre);
			}
		} else {
			sb.append(song.album);
			if (song.year != 0) {
				sb.append(" (");
				sb.append(song.year);
				sb.append(")");
			}
		}
		trackArtistView.setText(sb.toString());
		ratingBar.setRating(song.rating);
	}

	/**
	 * Replaces the container's fragment after enqueuing a back-stack pop action, and does not add
	 * the replacement to the back stack, so the back button is hidden. With singular true, pending
	 * actions run at once so the caller can look up the new fragment's views right away; onResume
	 * does this for the status labels, which it null-checks.
	 */
	public final void showFragment(final AnimatedFragment fragment, final boolean singular) {
		final FragmentManager fragmentManager = this.getSupportFragmentManager();
		fragmentManager.enqueueAction(new PopBackStackAction(fragmentManager, -1, 1), false);
		final FragmentTransactionHelper fragmentTransaction = new FragmentTransactionHelper(fragmentManager);
		fragmentTransaction.transition = 4099;
		fragmentTransaction.replace(R.id.fragmentContainer, fragment);
		fragmentTransaction.commit(false);
		if (singular) {
			fragmentManager.execPendingActions(true);
			fragmentManager.forcePostponedTransactions();
		}
		this.backButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Flips the switcher to the search field, focuses it and forces the soft keyboard open. The
	 * back button becomes visible because, while search is active, onClick uses it to close
	 * search.
	 */
	public final void showSearch() {
		this.viewSwitcher.showNext();
		this.searchField.requestFocus();
		((InputMethodManager)this.getSystemService("input_method")).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		this.backButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.INVISIBLE);
		this.searchActive = true;
	}

	@Override
	public final void openSearch() {
		this.showSearch();
	}

	/**
	 * Flips the switcher back, empties the field and hides the keyboard from the focused view, if
	 * any. The back button visibility is restored from the back-stack depth. cleared is true when
	 * the user closes search with back, and then the current fragment is told the query is now
	 * empty; onBackStackChanged passes false.
	 */
	public final void hideSearch(final boolean cleared) {
		this.viewSwitcher.showNext();
		this.searchField.setText(null);
		final View currentFocus = this.getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
			((InputMethodManager)this.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
		searchButton.setVisibility(View.VISIBLE);
		// Zero back-stack entries means there is nothing to go back to, so the button is hidden.
		this.backButton.setVisibility(0 == this.getSupportFragmentManager().getBackStackEntryCount() ? View.INVISIBLE : View.VISIBLE);
		this.searchActive = false;
		if (cleared) {
			final ScreenFragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
			if (fragment instanceof SearchQueryListener)
				((SearchQueryListener) fragment).onQueryTextChange("");
		}
	}

	/**
	 * Besides the system menu, rebuilds a popup menu from the current fragment's options menu,
	 * anchored on the menu button. Only AnimatedFragment content is handled, and nothing happens
	 * if the menu button has not been looked up yet.
	 */
	@Override
	public final void invalidateOptionsMenu() {
		super.invalidateOptionsMenu();
		ScreenFragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		if (fragment instanceof AnimatedFragment) {
			if (menuButton == null)
				return;
			menuPopupHelper = new PopupMenuController(this, menuButton);
			ActionMenu menu = menuPopupHelper.menu;
			fragment.onCreateOptionsMenu(menu, this.getMenuInflater());
			MenuItem item = menu.findItem(R.id.search);
			// The search item is hidden because the dedicated search button provides it.
			if (item != null)
				item.setVisible(false);
			// The menu button shows only if the fragment left at least one visible item.
			if (menu.hasVisibleItems())
				menuButton.setVisibility(View.VISIBLE);
			else
				menuButton.setVisibility(View.INVISIBLE);
			// Search is offered only for fragments that report isPersistent.
			if (((AnimatedFragment) fragment).isPersistent())
				searchButton.setVisibility(View.VISIBLE);
			else
				searchButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs after each back-stack change. Open search is closed without clearing the fragment's
	 * filter, so the new screen does not start in search mode.
	 */
	@Override
	public final void onBackStackChanged() {
		backButton.setVisibility(0 == getSupportFragmentManager().getBackStackEntryCount() ? View.INVISIBLE : View.VISIBLE);
		if (this.searchActive)
			this.hideSearch(false);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_main_tablet);

		final FragmentManager fragmentManager = this.getSupportFragmentManager();
		// The activity registers directly in the fragment manager's listener list and creates the
		// list if it does not exist yet.
		if (fragmentManager.mBackStackChangeListeners == null)
			fragmentManager.mBackStackChangeListeners = new ArrayList<>();
		fragmentManager.mBackStackChangeListeners.add(this);

		this.titleView = this.findViewById(R.id.tvTitle);

		this.backButton = this.findViewById(R.id.btnBack);
		this.playButton = this.findViewById(R.id.btnPlay);
		this.shuffleButton = this.findViewById(R.id.btnShuffle);
		this.repeatButton = this.findViewById(R.id.btnRepeat);
		final ImageButton disconnectButton = this.findViewById(R.id.btnDisconnect);
		this.volumeBar = this.findViewById(R.id.sbVolume);
		this.coverView = this.findViewById(R.id.ivCover);
		this.volumeBar.setOnSeekBarChangeListener(this);
		this.ratingBar = this.findViewById(R.id.rbRating);
		final ImageButton prevButton = this.findViewById(R.id.btnPrev);
		final ImageButton nextButton = this.findViewById(R.id.btnNext);
		this.trackTitleView = this.findViewById(R.id.tvTitle1);
		this.trackArtistView = this.findViewById(R.id.tvTitle2);

		this.menuButton = this.findViewById(R.id.btnMenu);
		this.searchButton = this.findViewById(R.id.btnSearch);
		this.viewSwitcher = this.findViewById(R.id.viewSwitcher);
		this.searchField = this.findViewById(R.id.edtSearch);
		this.searchClearButton = this.findViewById(R.id.btnSearchClear);
		this.actionBar = this.findViewById(R.id.lActionBar);
		ImageButton settingsButton = this.findViewById(R.id.btnSettings);
		equalizerButton = this.findViewById(R.id.btnEqualizer);
		sleepTimerButton = this.findViewById(R.id.btnSleepTimer);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		this.shuffleButton.setOnClickListener(this);
		this.repeatButton.setOnClickListener(this);
		disconnectButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.playButton.setOnClickListener(this);
		this.playButton.setOnLongClickListener(this);
		this.menuButton.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
		this.ratingBar.setOnRatingBarChangeListener(this);
		this.searchField.addTextChangedListener(this);
		this.searchClearButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		equalizerButton.setOnClickListener(this);
		sleepTimerButton.setOnClickListener(this);
		
		// When ratings are off in the settings, the rating bar is shown but cannot be changed.
		if (!((MonkeyMoteApp) this.getApplication()).settings.ratings)
			this.ratingBar.setEnabled(false);
		
		final SeekBar positionBar = this.findViewById(R.id.sbPosition);
		final TextView timeView1 = this.findViewById(R.id.tvTime1);
		final TextView timeView2 = this.findViewById(R.id.tvTime2);
		// The position bar and both time labels are handed to PositionUpdater, which updates them
		// itself.
		positionUpdater = new PositionUpdater(positionBar, timeView1, timeView2, this);
		
		this.trackTitleView.setSelected(true);
		this.trackArtistView.setSelected(true);
		
		final ListView menuList = this.findViewById(R.id.lvMenu);
		menuAdapter = new MenuListAdapter(menuList, this);
		menuAdapter.listener = this;		
		
		actionBarShadow = findViewById(R.id.vActionBarShadow);
		final View headerShadow = this.findViewById(R.id.vHeaderShadow);
		// The shadow views and the equalizer and sleep-timer buttons are present in this layout
		// but hidden on the tablet screen.
		headerShadow.setVisibility(View.GONE);
		final View menuShadow = this.findViewById(R.id.vMenuShadow);
		menuShadow.setVisibility(View.GONE);
		actionBarShadow.setVisibility(View.GONE);
		equalizerButton.setVisibility(View.GONE);
		sleepTimerButton.setVisibility(View.GONE);

		random = new Random();
		adContainer = findViewById(R.id.vAdContainer);
		adManager = new AdLoader(this);
		// The ad loader reports back through AdLoadListener; the load starts before autoHideTask
		// is posted to the UI handler.
		adManager.listener = new AdLoadListener(this, 2);
		final Runnable autoHideTask = new UiRunnable(this, 0);
		adManager.load();
		uiHandler.post(autoHideTask);
		// The back-press callback is tied to this activity's lifecycle through the dispatcher.
		getOnBackPressedDispatcher().addCallback(this, new LifecycleCallback(this, 2));
	}

	/**
	 * Dispatches every click by view id. Clicks on ids that match no branch still count toward
	 * tapCount below.
	 */
	@Override
	public void onClick(final View v) {
		final int viewId = v.getId();
		if (viewId == R.id.btnPrev)
			MoteClient.getInstance().sendButton(4);
		else if (viewId == R.id.btnNext)
			MoteClient.getInstance().sendButton(5);
		else if (viewId == R.id.btnPlay) {
			final MoteClient client = MoteClient.getInstance();
			// Uses the client's last known playback state. With no state, or any status other than
			// playing or paused, it sends code 1; playing or paused sends code 2.
			final PlaybackState state = client.takeEvent();
			if (state == null)
				client.sendButton(1);
			else if (state.status == PlaybackState.PLAYING || state.status == PlaybackState.PAUSED)
				client.sendButton(2);
			else
				client.sendButton(1);
		} else if (viewId == R.id.btnBack) {
			// Back closes search first, keeping the fragment underneath. Otherwise it pops one
			// back-stack entry, and only when one exists.
			if (searchActive)
				hideSearch(true);
			else {
				final FragmentManager fragmentManager = this.getSupportFragmentManager();
				if (fragmentManager.getBackStackEntryCount() != 0)
					fragmentManager.enqueueAction(new PopBackStackAction(fragmentManager, -1, 0), false);
			}
		} else if (viewId == R.id.btnShuffle)
			PlaybackControls.toggleShuffle(shuffleButton, this);
		else if (viewId == R.id.btnRepeat)
			PlaybackControls.toggleRepeat();
		else if (viewId == R.id.btnDisconnect) {
			if (((MonkeyMoteApp)getApplication()).settings.powerOptions) {
				MoteClient.getInstance();
			}
			((MonkeyMoteApp)this.getApplication()).connection = null;
			MoteClient.getInstance().disconnect();
		}
		else if (viewId == R.id.tvTitle1 || viewId == R.id.tvTitle2) {
			// Taps on the track titles only count as taps.
		}
		else if (viewId == R.id.btnSearch)
			this.showSearch();
		else if (viewId == R.id.btnMenu) {
			if (menuPopupHelper != null) {
				menuPopupHelper.listener = this;
				final PopupMenuHelper helper = menuPopupHelper.popup;
				// A second tap while the popup is already open does nothing. A popup without an
				// anchor cannot be positioned, so it is rejected with an exception.
				if (!helper.isShowing()) {
					if (helper.anchor == null)
						throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
					helper.show(0, 0, false, false);
				}
			}
		} else if (viewId == R.id.btnSearchClear)
			searchField.getText().clear();
		else if (viewId == R.id.btnSettings)
			startActivity(new Intent(this, PrefsActivity.class));
		++tapCount;
		// After an auto-hide, the first click that finds the ad container hidden asks for a new ad
		// and starts the tap count over.
		if (this.autoHideActive && this.adContainer.getVisibility() != View.VISIBLE) {
			this.adManager.reload();
			this.autoHideActive = false;
			tapCount = 0;
		}
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// While connected, the hardware volume keys change the remote volume instead of the device
		// volume and are consumed. When not connected, they fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			final MoteClient client = MoteClient.getInstance();
			if (client.connection.isConnected()) {
				final PlaybackState state = client.takeEvent();
				if (state != null && state.volume > 0)
					client.setVolume((short) Math.max(state.volume - 6553, 0));
				return true;
			}
			return super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			final MoteClient client = MoteClient.getInstance();
			if (client.connection.isConnected()) {
				final PlaybackState state = client.takeEvent();
				if (state != null && state.volume < 65535)
					client.setVolume((short) Math.min(state.volume + 6553, 65535));
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A long press on play sends code 3. Returning true consumes the press, so the normal click
	 * handler does not also send a play or pause code.
	 */
	@Override
	public final boolean onLongClick(final View v) {
		final int viewId = v.getId();
		if (viewId == R.id.btnPlay) {
			MoteClient.getInstance().sendButton(3);
			return true;
		}
		return false;
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Reverses what onResume registered: the pending hide task and the view, raw, image and
		// session-closed listeners. tabletListeners is left until onStop.
		uiHandler.removeCallbacks(this.delayedHideTask);
		final MoteClient client = MoteClient.getInstance();
		client.removeViewListener(this);
		client.removeRawListener(this);
		client.removeImageListener(this);
		// sessionClosedListeners is guarded by its own monitor, the same one used when adding in
		// onResume.
		synchronized (client.sessionClosedListeners) {
			client.sessionClosedListeners.remove(this);
		}
		this.currentCoverBytes = null;
		this.lastCoverBytes = null;
		final PositionUpdater updater = this.positionUpdater;
		if (updater != null) {
			if (updater.timer != null) {
				// The timer is cancelled, purged and set to null so the updater does not run
				// against a paused screen.
				updater.timer.cancel();
				updater.timer.purge();
				updater.timer = null;
			}
			final MoteClient client2 = MoteClient.getInstance();
			client2.removeViewListener(updater);
			client2.removeRawListener(updater);
		}
		if (this.adManager != null)
			this.adManager.pause();
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Sends the volume when the user changed it, including during a drag where volumeUpdating
		// is true. Changes made by updatePlaybackState have fromUser false and the flag set, so
		// they are not sent.
		if (seekBar.getId() == R.id.sbVolume && (!this.volumeUpdating || fromUser))
			MoteClient.getInstance().setVolume((short) progress);
	}

	@Override
	public final void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
		// Only user changes are sent; the float is cut to a byte, so a rating of 3.5 is sent as 3.
		if (fromUser)
			MoteClient.getInstance().setRating((byte) rating);
	}

	@Override
	public final void onResume() {
		super.onResume();
		final MoteClient client = MoteClient.getInstance();
		client.addViewListener(this);
		client.addRawListener(this);
		client.addImageListener(this);
		// tabletListeners and sessionClosedListeners are checked before adding, so repeated
		// resumes do not register the activity twice.
		synchronized (client.tabletListeners) { if (!client.tabletListeners.contains(this)) client.tabletListeners.add(this); }
		synchronized (client.sessionClosedListeners) {
			if (!client.sessionClosedListeners.contains(this))
				client.sessionClosedListeners.add(this);
		}
		// When connected, the screen is first drawn from the client's cached status and state,
		// then fresh status and track info are requested.
		if (client.connection.isConnected()) {
			final SongItem song = client.takeStatus();
			if (song != null) {
				this.updateTrackInfo(song);
				this.updateCover(song);
			}
			final PlaybackState state = client.takeEvent();
			if (state != null)
				updatePlaybackState(state);
			MoteClient.getInstance().sendCommand(-1, -1);
			client.requestStatus();
			client.requestTrackInfo();
		} else {
			// When disconnected, ConnectFragment is shown at once. With a saved connection, this
			// activity becomes the client's listener and a ConnectionTask connects in the
			// background, reporting through ConnectCallback. Without a saved connection, the
			// activity finishes.
			showFragment(new ConnectFragment(), true);
			final Connection connection = ((MonkeyMoteApp)getApplication()).connection;
			if (connection != null) {
				MoteClient.getInstance().listener = this;
				TextView tvStatus1 = this.findViewById(R.id.tvStatus1);
				TextView tvStatus2 = this.findViewById(R.id.tvStatus2);
				if (tvStatus1 != null && tvStatus2 != null) {
					tvStatus1.setText(R.string.connecting);
					tvStatus2.setText(connection.host + ":" + connection.port);
				}
				new ConnectionTask(connection, new ConnectCallback(this)).execute(new Void[0]);	
			} else
				this.finish();
		}
		if (this.positionUpdater != null)
			this.positionUpdater.start();
		if (this.adManager != null) {
			final AdBanner banner = this.adManager.banner;
			if (banner != null)
				banner.resume();
		}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		// Marks the start of a user drag on the volume bar; onStopTrackingTouch clears the mark.
		if (seekBar.getId() == R.id.sbVolume)
			this.volumeUpdating = true;
	}

	@Override
	public final void onStop() {
		// The client listener and the tablet-listener registration are removed here instead of in
		// onPause, so they stay in place while the activity is paused but still visible.
		super.onStop();
		final MoteClient client = MoteClient.getInstance();
		client.listener = null;
		synchronized (client.tabletListeners) {
			client.tabletListeners.remove(this);
		}
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		if (seekBar.getId() == R.id.sbVolume)
			this.volumeUpdating = false;
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// The clear button shows only when the field has text, and each edit is passed to the
		// current fragment as a search query.
		this.searchClearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
		final ScreenFragment currentFragment = this.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		if (currentFragment instanceof SearchQueryListener)
			((SearchQueryListener) currentFragment).onQueryTextChange(s.toString());
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onSessionClosed() {
		// A closed session is handled on the UI thread through DisconnectRunnable.
		runOnUiThread(new DisconnectRunnable(this, 1));
	}
	
	@Override
	public final void appendState(final boolean startup, final StringBuilder stringBuilder) {
		if (!startup)
			return;
		final Connection connection = ((MonkeyMoteApp)getApplication()).connection;
		if (connection == null)
			return;
		if (connection.password == null || connection.password.isEmpty()) {
			StringBuilder enteredPassword = new StringBuilder();
			this.runOnUiThread(new CoverUpdateRunnable(this, this, enteredPassword, 3));
			synchronized (waitLock) {
				try {
					waitLock.wait();
				} catch (InterruptedException e) {
				}
			}
			// Whatever the UI wrote into enteredPassword becomes the password. It may be empty if
			// nothing was entered.
			connection.password = enteredPassword.toString();
		}
		// An empty password, whether stored or entered, drops the saved connection and disconnects
		// instead of sending anything.
		if (!connection.password.isEmpty())
			stringBuilder.append(connection.password);
		else {
			((MonkeyMoteApp) this.getApplication()).connection = null;
			MoteClient.getInstance().disconnect();
		}
	}

	@Override
	public final void setFlag(final boolean isConnected) {
		// The result is shown on the UI thread in every case; the remaining steps run only after a
		// successful connection.
		runOnUiThread(new ConnectionResultRunnable(this, isConnected, 1));
		if (!isConnected)
			return;
		// After connecting, fresh status and track info are requested so the screen fills without
		// waiting for the player to push updates.
		final MoteClient client = MoteClient.getInstance();
		client.sendCommand(-1, -1);
		client.requestStatus();
		client.requestTrackInfo();
		final AppSettings appSettings = ((MonkeyMoteApp) this.getApplication()).settings;
		// Counts successful connections in the preferences, starting from 0 when no value is
		// stored (4 becomes 5), and resets the failure count to 0.
		long successfulConnections = appSettings.prefs.getInt("successfulConnections", 0);
		++successfulConnections;
		appSettings.prefs.edit().putInt("successfulConnections", (int) successfulConnections).apply();
		appSettings.setFailedConnections(0);
		new PostConnectTask(this).execute(new Void[0]);
	}

	@Override
	public final void onCoverLoaded(final Bitmap bitmap, final byte[] coverId) {
		if (bitmap == null)
			return;
		final SongItem song = MoteClient.getInstance().takeStatus();
		if (song != null && Arrays.equals(coverId, song.coverId))
			this.runOnUiThread(new CoverUpdateRunnable(this, bitmap, coverId, 2));
	}

	@Override
	public final void onPlaybackStateChanged(final PlaybackState state) {
		runOnUiThread(new ActivityRunnable(this, 10, state));
	}
	
	@Override
	public final void onTrackUpdated(final SongItem song) {
		// Only updates flagged as broadcast are applied to the screen.
		if (song.broadcast)
			runOnUiThread(new ActivityRunnable(this, 9, song));
	}
	
	@Override
	public final void setActionBarTitle(String title) {
		titleView.setText(title);
	}

	@Override
	public final void onFragmentChanged(AnimatedFragment fragment) {
		if (fragment instanceof PlayerFragment) {
			this.actionBar.setVisibility(View.GONE);
			return;
		}
		String title = fragment.getTitle();
		if (title != null)
			titleView.setText(title);
		else
			titleView.setText(R.string.app_name);
		invalidateOptionsMenu();
		actionBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void showFragment(final AnimatedFragment fragment) {
		// This overload is what fragments call to open a nested screen; it uses a different
		// transition value than the replacing overload above.
		FragmentManagerBase fragmentManager = getSupportFragmentManager();
		final FragmentTransactionHelper fragmentTransaction = new FragmentTransactionHelper(fragmentManager);
		// Unlike showFragment(f, singular), this keeps the previous fragment on the back stack, so Back returns
		// to it.
		fragmentTransaction.addToBackStack();
		fragmentTransaction.replace(R.id.fragmentContainer, fragment);
		fragmentTransaction.transition = 4097;
		fragmentTransaction.commit(false);
	}
}
