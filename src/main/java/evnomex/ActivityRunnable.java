package evnomex;

import android.app.Activity;
import android.widget.Toast;

import com.pritatec.monkeymote.MainActivity;
import com.pritatec.monkeymote.MainActivityTablet;
import com.pritatec.monkeymote.MonkeyMoteApp;

/**
 * A screen update that a client callback (on the reader thread) posts to the UI thread. Mode picks
 * the target and what arg is:
 * <ul>
 * <li>4 DetailsFragment, SongItem: the track's info rows.</li>
 * <li>5 DetailsFragment, PlaybackState: shuffle and repeat (the short layout has them).</li>
 * <li>8 MainActivity, ErrorMessage (the server's capabilities): the drawer's entries.</li>
 * <li>9 MainActivityTablet, SongItem: the track's texts and rating, the cover request.</li>
 * <li>10 MainActivityTablet, PlaybackState: volume, play button, shuffle and repeat.</li>
 * <li>11 MainActivityTablet, ErrorMessage: the controls the server supports, the menu list.</li>
 * <li>12 PlayerFragment, PlaybackState: volume, play button, shuffle and repeat.</li>
 * <li>13 PlayerFragment, ErrorMessage: the controls the server supports.</li>
 * <li>14 PlayerFragment, SongItem: the track's texts and rating, the cover request.</li>
 * <li>15 MonkeyMoteApp, String: a notice from the server, in a toast over the activity in
 * front.</li>
 * <li>16 PlaylistFragment, Integer: the queue's playing entry, highlighted.</li>
 * <li>17 PlaylistsFragment, SessionUi: the playlists of the folder it shows.</li>
 * </ul>
 * An update for a screen that has left its activity meanwhile is dropped.
 */
public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int mode;
    public final Object arg;

    public ActivityRunnable(Object target, int mode, Object arg) {
        this.target = target;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public void run() {
        // Only ScreenFragment targets are checked here; activity and app targets run even after
        // they have finished.
        if (target instanceof ScreenFragment && ((ScreenFragment) target).getActivity() == null) {
            return;
        }
        // Mode has to match both the target's class and arg's type, or the cast throws on the UI
        // thread. Modes not listed fall to default and do nothing.
        switch (mode) {
            case 4:
                ((DetailsFragment) target).showSongInfo((SongItem) arg);
                break;
            case 5: {
                DetailsFragment details = (DetailsFragment) target;
                // In the long layout the details screen has no shuffle or repeat buttons.
                if (!details.isLongLayout) {
                    PlaybackControls.updateButtons((PlaybackState) arg, details.shuffleButton, details.repeatButton);
                }
                break;
            }
            case 8:
                ((MainActivity) target).updateMenu((ErrorMessage) arg);
                break;
            case 9: {
                MainActivityTablet tablet = (MainActivityTablet) target;
                tablet.updateTrackInfo((SongItem) arg);
                // Both read the same song: the texts first, then the cover request.
                tablet.updateCover((SongItem) arg);
                break;
            }
            case 10:
                ((MainActivityTablet) target).updatePlaybackState((PlaybackState) arg);
                break;
            case 11: {
                MainActivityTablet tablet = (MainActivityTablet) target;
                ErrorMessage capabilities = (ErrorMessage) arg;
                PlaybackControls.applyCapabilities(capabilities, tablet.volumeBar, tablet.shuffleButton,
                        tablet.repeatButton, tablet.ratingBar, ((MonkeyMoteApp) tablet.getApplication()).settings.ratings);
                // The menu list reads the capabilities (MoteClient.takeSettings) when it builds its rows.
                if (tablet.menuAdapter != null) {
                    tablet.menuAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 12:
                ((PlayerFragment) target).updatePlaybackState((PlaybackState) arg);
                break;
            case 13: {
                PlayerFragment player = (PlayerFragment) target;
                Activity activity = player.getActivity();
                // The ratings setting comes through the activity's application, so a player
                // without an activity is left as it is.
                if (activity != null) {
                    PlaybackControls.applyCapabilities((ErrorMessage) arg, player.volumeSeekBar, player.shuffleButton,
                            player.repeatButton, player.ratingBar, ((MonkeyMoteApp) activity.getApplication()).settings.ratings);
                }
                break;
            }
            case 14: {
                PlayerFragment player = (PlayerFragment) target;
                player.updateTrackInfo((SongItem) arg);
                player.updateCover((SongItem) arg);
                break;
            }
            case 15: {
                Activity activity = ((MonkeyMoteApp) target).currentActivity;
                // With no activity in front or a null notice, nothing is shown.
                if (activity != null && arg != null) {
                    Toast.makeText(activity, (String) arg, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 16: {
                PlaylistFragment queue = (PlaylistFragment) target;
                // arg must not be null here: unboxing a null Integer throws.
                queue.activeIndex = (Integer) arg;
                queue.adapter.notifyDataSetChanged();
                break;
            }
            case 17: {
                PlaylistsFragment playlists = (PlaylistsFragment) target;
                SessionUi list = (SessionUi) arg;
                // Legacy servers always answer with the top level, whatever folder was asked for.
                if (list.id != playlists.folderId && MoteClient.getInstance().protocolState != 3) {
                    // Apart from that case, a list for a folder other than the one shown is
                    // dropped, so a late answer for a folder already left doesn't replace the
                    // current list.
                    break;
                }
                playlists.playlists = list;
                playlists.adapter.notifyDataSetChanged();
                // The Add entry of the bar depends on whether the list is complete.
                Activity activity = playlists.getActivity();
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
                break;
            }
            default:
                break;
        }
    }
}
