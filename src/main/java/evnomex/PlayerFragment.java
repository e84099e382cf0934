/*
 * Runs the remote player screen: it inflates a short or long layout, sends MoteClient commands
 * from its buttons, seek bars and rating bar, and shows the track text, cover art and playback
 * state the client reports back. Client callbacks go through runOnUiThread to updatePlaybackState,
 * updateTrackInfo and a cover runnable, and only those touch the views. onResume registers the
 * fragment with the client, fills the views from cached status and asks for fresh track info.
 * onPause undoes this by unregistering, clearing the cover keys and stopping the position timer,
 * so the two must stay paired. The volumeUpdating flag is shared by programmatic updates and
 * seek-bar callbacks so that a volume set from the server's state is not sent back to it.
 */
package evnomex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.pritatec.monkeymote.MainActivity;
import com.pritatec.monkeymote.MonkeyMoteApp;
import com.pritatec.monkeymote.SquareLayout;
import com.pritatec.monkeymotelite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Timer;

public class PlayerFragment extends AnimatedFragment implements PageChangeListener,
	View.OnClickListener, View.OnLongClickListener,
	SeekBar.OnSeekBarChangeListener, RatingBar.OnRatingBarChangeListener,
	CoverListener, ConnectionListener, StatusListener {
	/**
	 * shuffleButton and repeatButton, like ratingBar and positionController, are assigned only
	 * when the long layout is inflated and stay null otherwise, so every use of them is guarded by
	 * longLayout or a null check.
	 */
	public ImageButton playButton, repeatButton, shuffleButton, optionsButton;
	public SeekBar volumeSeekBar;
	public TextView titleView, subtitleView;
	public RatingBar ratingBar;
	public ImageView coverView;
	public SquareLayout coverLayout;
	public ViewPager pager;
	public PlayerPagerAdapter pagerAdapter;
	public LinearLayout adContainer;
	public long lastUpdateTime;

	//Scroll position seek bar
	public PositionUpdater positionController;
	/**
	 * Both keys are compared with the current track's coverId in updateCover so the same cover is
	 * not requested twice. onPause sets both to null so the next resume requests the cover again.
	 */
	public byte[] coverKey, pendingCoverKey;

	public boolean longLayout;

	@Override
	public final boolean isRootFragment() {
		return true;
	}

	/**
	 * hideAdContainer starts its fade only while this is true.
	 */
	public boolean controlsVisible;
	public boolean adLoaded;
	public final Handler handler = new Handler();
	/**
	 * Posted 5000 ms after each resume and removed on pause, so it does not run while the fragment
	 * is paused.
	 */
	public TaskRunnable hideAdRunnable;
	public Random random;
	public AdLoader adHelper;
	public int clickCount;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View rootView;
		// The assignment inside the condition records which layout was inflated, and later code
		// reads longLayout instead of asking the app again.
		if (longLayout = MonkeyMoteApp.useLongLayout(getActivity())) {
			rootView = inflater.inflate(R.layout.fragment_main_long, container, false);
		} else {
			rootView = inflater.inflate(R.layout.fragment_main, container, false);
		}

		ImageButton previousButton = (ImageButton) rootView.findViewById(R.id.btnPrev);
		ImageButton nextButton = (ImageButton) rootView.findViewById(R.id.btnNext);
		playButton = (ImageButton) rootView.findViewById(R.id.btnPlay);
		volumeSeekBar = (SeekBar) rootView.findViewById(R.id.sbVolume);

		titleView = (TextView) rootView.findViewById(R.id.tvTitle1);
		subtitleView = (TextView) rootView.findViewById(R.id.tvTitle2);

		coverView = (ImageView) rootView.findViewById(R.id.ivCover);
		coverLayout = (SquareLayout) rootView.findViewById(R.id.vCover);

		ImageButton menuButton = (ImageButton) rootView.findViewById(R.id.btnMenu);
		optionsButton = (ImageButton) rootView.findViewById(R.id.btnOpt);
		pager = (ViewPager) rootView.findViewById(R.id.pager);

		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		playButton.setOnLongClickListener(this);
		volumeSeekBar.setOnSeekBarChangeListener(this);

		menuButton.setOnClickListener(this);
		optionsButton.setOnClickListener(this);

		// Selecting the text views lets a marquee ellipsize, if the layout sets one, scroll titles
		// that are too long to fit.
		titleView.setSelected(true);
		subtitleView.setSelected(true);

		pagerAdapter = new PlayerPagerAdapter(getActivity().getSupportFragmentManager());
		pagerAdapter.leftPageEnabled = true;
		pagerAdapter.rightPageEnabled = true;
		pager.setAdapter(pagerAdapter);
		// Opens on item 1 rather than the first item, with both side pages enabled.
		pager.setCurrentItem(1);

		// Register this fragment as page change listener of the pager
		if (pager.mOnPageChangeListeners == null) {
			pager.mOnPageChangeListeners = new ArrayList<>();
		}
		pager.mOnPageChangeListeners.add(this);

		if (longLayout) {
			shuffleButton = (ImageButton) rootView.findViewById(R.id.btnShuffle);
			shuffleButton.setOnClickListener(this);
			repeatButton = (ImageButton) rootView.findViewById(R.id.btnRepeat);
			repeatButton.setOnClickListener(this);
			ratingBar = (RatingBar) rootView.findViewById(R.id.rbRating);
			ratingBar.setOnRatingBarChangeListener(this);
			// With ratings turned off in settings, the bar still shows each track's rating but the
			// user cannot change it.
			if (!((MonkeyMoteApp) getActivity().getApplication()).settings.ratings) {
				ratingBar.setEnabled(false);
			}
			SeekBar positionSeekBar = (SeekBar) rootView.findViewById(R.id.sbPosition);
			TextView currentTimeView = (TextView) rootView.findViewById(R.id.tvTime1);
			TextView totalTimeView = (TextView) rootView.findViewById(R.id.tvTime2);
			positionController = new PositionUpdater(positionSeekBar, currentTimeView, totalTimeView, (MonkeyMoteActivity) getActivity());
		}

		GestureDetectorHelper gestureDetector = new GestureDetectorHelper(getActivity(), new PlayerGestureListener(this));
		// Touches on the pager are passed through the gesture detector to PlayerGestureListener.
		pager.setOnTouchListener(new TouchListenerAdapter(gestureDetector, 1));

		random = new Random();
		adContainer = (LinearLayout) rootView.findViewById(R.id.vAdContainer);
		adHelper = new AdLoader(getActivity());
		adHelper.listener = new AdLoadListener(this, 3);
		hideAdRunnable = new TaskRunnable(this, 15);
		// Runs from the root view's message queue, after onCreateView has returned the view.
		rootView.post(new DeferredTask(this, 10));
		return rootView;
	}

	@Override
	public final void onStart() {
		called = true;
	}

	@Override
	public final void onPageSelected(int position) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPlaybackStateChanged(final PlaybackState playbackState) {
		Activity activity = getActivity();
		if (activity != null) {
			// Views may only be changed on the UI thread, so the state is handed to a runnable
			// there. If the fragment has no activity, the update is dropped.
			activity.runOnUiThread(new ActivityRunnable(this, 12, playbackState));
		}
	}

	public final void updatePlaybackState(PlaybackState playbackState) {
		// volumeUpdating stays true while setProgress runs, so onProgressChanged, called with
		// fromUser false, does not send the server's own volume back through setVolume.
		volumeUpdating = true;
		volumeSeekBar.setProgress(playbackState.volume);
		volumeUpdating = false;

		BaseActivity activity = getActivity();
		if (activity != null) {
			// Every status other than PLAYING, PAUSED included, shows the play icon.
			if (playbackState.status == PlaybackState.PLAYING) {
				playButton.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.pause_button));
			} else {
				playButton.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.play_button));
			}
			//Update shuffle and repeat buttons
			if (longLayout) {
				PlaybackControls.updateButtons(playbackState, shuffleButton, repeatButton);
			}
		}
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btnPrev) {
			MoteClient.getInstance().sendButton(4);
		} else if (id == R.id.btnNext) {
			MoteClient.getInstance().sendButton(5);
		} else if (id == R.id.btnPlay) {
			MoteClient client = MoteClient.getInstance();
			// Uses the last cached playback state. If it is PLAYING or PAUSED, button code 2 is
			// sent; otherwise code 1 is sent, including when no state has arrived yet.
			PlaybackState currentState = client.takeEvent();
			if (currentState != null &&
				(currentState.status == PlaybackState.PLAYING ||
					currentState.status == PlaybackState.PAUSED)) {
				client.sendButton(2);
			} else {
				client.sendButton(1);
			}
		} else if (id == R.id.btnMenu) {
			MainActivity activity = (MainActivity) getActivity();
			if (activity != null) {
				// The drawer is opened only when no start drawer is found or it is not already
				// open.
				View drawer = activity.drawerLayout.findDrawerWithGravity(Gravity.START);
				if (drawer == null || !DrawerLayout.isDrawerOpen(drawer)) {
					activity.drawerLayout.openDrawer();
				}
			}
		} else if (id == R.id.btnShuffle) {
			PlaybackControls.toggleShuffle(shuffleButton, getActivity());
		} else if (id == R.id.btnRepeat) {
			PlaybackControls.toggleRepeat();
		} else if (id == R.id.btnOpt) {
			MainActivity activity = (MainActivity) getActivity();
			if (activity != null) {
				// The quick-action ordinal picks the destination, and onResume picks the button
				// icon from the same ordinal, so both switches must list the same cases. Ordinals
				// other than 0 to 2 do nothing here.
				int mode = EnumOrdinals.ordinal(((MonkeyMoteApp) activity.getApplication()).settings.quickActionMode);
				switch (mode) {
					case 0:
						activity.replaceFragment(PlaylistFragment.newInstance(null, -1), false);
						activity.navigationView.setCheckedItem(R.id.menuPlaylist);
						break;
					case 1:
						activity.replaceFragment(new PlaylistsFragment(), false);
						activity.navigationView.setCheckedItem(R.id.menuPlaylists);
						break;
					case 2:
						FileBrowserFragment fileBrowser = new FileBrowserFragment();
						Bundle arguments = new Bundle();
						arguments.putInt(FileBrowserFragment.ARG_FOLDER, -1);
						arguments.putBoolean(FileBrowserFragment.ARG_PLAYABLE, true);
						fileBrowser.setArguments(arguments);
						activity.replaceFragment(fileBrowser, false);
						// No navigation entry matches the file browser, so every item is
						// unchecked.
						Menu menu = activity.navigationView.getMenu();
						int size = menu.size();
						for (int i = 0; i < size; i++) {
							menu.getItem(i).setChecked(false);
						}
						break;
				}
			}
		}
		// Counted for every click, including ids that no branch matches.
		clickCount++;
	}

	@Override
	public final boolean onLongClick(View view) {
		if (view.getId() == R.id.btnPlay) {
			MoteClient.getInstance().sendButton(3);
			// Returning true consumes the long press, so Android does not also deliver onClick for
			// it.
			return true;
		}
		return false;
	}

	/**
	 * True during programmatic volume updates and while the user is dragging the volume bar.
	 */
	public boolean volumeUpdating;

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar.getId() == R.id.sbVolume) {
			// Changes made by the user are always sent. Programmatic changes are sent only when
			// volumeUpdating is false.
			if (!volumeUpdating || fromUser) {
				MoteClient.getInstance().setVolume((short) progress);
			}
		}
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (fromUser) {
			// Only changes made by the user are sent, so setRating in updateTrackInfo is not
			// echoed back. The byte cast truncates, so 3.5 stars is sent as 3.
			MoteClient.getInstance().setRating((byte) rating);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBar.getId() == R.id.sbVolume) {
			volumeUpdating = true;
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar.getId() == R.id.sbVolume) {
			volumeUpdating = false;
		}
	}

	@Override
	public final void onCoverLoaded(Bitmap bitmap, byte[] key) {
		if (bitmap != null) {
			// A cover that arrives after the track has changed no longer matches the current
			// coverId and is dropped. Null bitmaps are ignored as well.
			SongItem trackInfo = MoteClient.getInstance().takeStatus();
			if (trackInfo != null && Arrays.equals(key, trackInfo.coverId)) {
				Activity activity = getActivity();
				if (activity != null) {
					activity.runOnUiThread(new CoverUpdateRunnable(this, bitmap, key, 4));
				}
			}
		}
	}

	@Override
	public final void onTrackUpdated(SongItem trackInfo) {
		// Tracks other than the current one leave the title and cover views untouched.
		if (trackInfo.broadcast) {
			Activity activity = getActivity();
			if (activity != null) {
				activity.runOnUiThread(new ActivityRunnable(this, 14, trackInfo));
			}
		}
	}

	public final void updateTrackInfo(SongItem trackInfo) {
		// The title is "title - artist", or whichever of the two is non-empty, or "?" when both
		// are missing. For example, title "Song" with an empty artist gives "Song", and an empty
		// title with artist "Band" gives "Band".
		StringBuilder title = new StringBuilder();
		if (trackInfo.title != null && !trackInfo.title.isEmpty()) {
			title.append(trackInfo.title);
			if (trackInfo.artist != null && !trackInfo.artist.isEmpty()) {
				title.append(" - ").append(trackInfo.artist);
			}
		} else {
			if (trackInfo.artist != null && !trackInfo.artist.isEmpty()) {
				title.append(trackInfo.artist);
			} else {
				title.append("?");
			}
		}
		titleView.setText(title.toString());

		// The subtitle is the album followed by the track number in parentheses when that number
		// is not 0, for example "Live (3)". Without an album it is the genre, and without either
		// it is an empty string.
		StringBuilder subtitle = new StringBuilder();
		if (trackInfo.album != null && !trackInfo.album.isEmpty()) {
			subtitle.append(trackInfo.album);
			if (trackInfo.trackNumber != 0) {
				subtitle.append(" (").append(trackInfo.trackNumber).append(")");
			}
		} else if (trackInfo.genre != null && !trackInfo.genre.isEmpty()) {
			subtitle.append(trackInfo.genre);
		}
		subtitleView.setText(subtitle.toString());
		if (longLayout) {
			ratingBar.setRating(trackInfo.rating);
		}
	}

	public final void updateCover(SongItem trackInfo) {
		// A request is made only when this cover is neither the one shown nor the one already
		// requested. If coverId is null and both keys are null, Arrays.equals returns true and
		// nothing is requested.
		if (!Arrays.equals(coverKey, trackInfo.coverId) &&
			!Arrays.equals(pendingCoverKey, trackInfo.coverId)) {
			// The request uses the view's current width in pixels, which is 0 if the view has not
			// been laid out yet. The placeholder below is shown until the loaded cover arrives.
			MoteClient.getInstance().requestCover(-1, -1, (short) coverView.getWidth());
			pendingCoverKey = trackInfo.coverId;
			coverView.setImageResource(R.drawable.no_cover_large);
		}
	}

	public boolean paused;

	@Override
	public final void onPause() {
		called = true;

		MoteClient client = MoteClient.getInstance();
		// These removals mirror the three registrations in onResume.
		client.removeRawListener(this);
		client.removeViewListener(this);
		client.removeImageListener(this);

		pendingCoverKey = null;
		coverKey = null;

		if (positionController != null) {
			Timer timer = positionController.timer;
			if (timer != null) {
				// A cancelled Timer cannot schedule tasks again, so the reference is cleared after
				// purging.
				timer.cancel();
				positionController.timer.purge();
				positionController.timer = null;
			}
			MoteClient positionClient = MoteClient.getInstance();
			positionClient.removeRawListener(positionController);
			positionClient.removeViewListener(positionController);
		}
		if (adHelper != null) {
			adHelper.pause();
			// Removes the pending hide so it cannot run while the fragment is paused.
			handler.removeCallbacks(hideAdRunnable);
		}
	}

	@Override
	public final void onResume() {
		called = true;

		MoteClient client = MoteClient.getInstance();
		client.addRawListener(this);
		client.addViewListener(this);
		client.addImageListener(this);

		// Fills the views from cached status before requestTrackInfo, so the screen is not blank
		// while waiting.
		SongItem trackInfo = client.takeStatus();
		if (trackInfo != null) {
			updateTrackInfo(trackInfo);
			updateCover(trackInfo);
		}

		PlaybackState playbackState = client.takeEvent();
		if (playbackState != null) {
			updatePlaybackState(playbackState);
		}

		client.requestTrackInfo();

		if (!paused) {
			ErrorMessage error = client.takeSettings();
			// The error is shown through the handler, so it runs after onResume has returned.
			if (error != null) handler.post(new ActivityRunnable(this, 13, error));
		}
		if (positionController != null) {
			positionController.start();
		}

		Activity activity = getActivity();
		if (activity != null) {
			int mode = EnumOrdinals.ordinal(
				((MonkeyMoteApp) activity.getApplication()).settings.quickActionMode);
			switch (mode) {
				case 0:
					optionsButton.setImageResource(R.drawable.ic_playlist_play_black_24dp);
					break;
				case 1:
					optionsButton.setImageResource(R.drawable.ic_queue_music_black_24dp);
					break;
				case 2:
					optionsButton.setImageResource(R.drawable.ic_playlist_add_black_24dp);
					break;
			}
			optionsButton.setVisibility(View.VISIBLE);
		}
		FragmentChangeListener activityAsChangeListener = (FragmentChangeListener) getActivity();
		// Tells the host activity that this fragment is now shown. The cast requires the activity
		// to implement FragmentChangeListener.
		activityAsChangeListener.onFragmentChanged(this);

		if (adHelper != null) {
			AdBanner banner = adHelper.banner;
			if(banner != null) banner.resume();
			// Restarts the 5-second countdown to hiding the ad on each resume.
			handler.postDelayed(hideAdRunnable, 5000);
		}
	}

	public static void hideAdContainer(PlayerFragment fragment) {
		// The flag is cleared at once, so a second call during the 200 ms fade does nothing.
		if (fragment.controlsVisible) {
			fragment.adContainer.animate().alpha(0f).setDuration(200).setListener(new AnimationEndListener(fragment, 7));
			fragment.controlsVisible = false;
		}
	}


}
