package evnomex;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;

import com.pritatec.monkeymotelite.R;

/**
 * The shuffle and repeat buttons the player screens share: their look follows the play state, and
 * a tap asks the server to change the mode. The server answers with the new play state, which the
 * screens show through updateButtons.
 */
public final class PlaybackControls {
    private PlaybackControls() {
    }

    /** Shuffle on or off; repeat off, the list (1) or the track (2). */
    public static void updateButtons(PlaybackState state, ImageButton shuffleButton, ImageButton repeatButton) {
        shuffleButton.setImageResource(state.shuffle ? R.drawable.shuffle_on : R.drawable.shuffle_off);
        // Any value other than 1 or 2 shows repeat off.
        switch (state.repeat) {
            case 1:
                repeatButton.setImageResource(R.drawable.repeat_all);
                break;
            case 2:
                repeatButton.setImageResource(R.drawable.repeat_one);
                break;
            default:
                repeatButton.setImageResource(R.drawable.repeat_off);
                break;
        }
    }

    /**
     * Asks the server to toggle shuffle (command 1). The button shows the new mode at once when the
     * current one is known; the play state that follows confirms it.
     */
    public static void toggleShuffle(ImageButton shuffleButton, Activity activity) {
        MoteClient client = MoteClient.getInstance();
        client.sendCommand(1, -1);
        // The state before the server answers the toggle. Null when none is known yet, and then
        // the button waits for the answer.
        PlaybackState state = client.takeEvent();
        if (state != null && shuffleButton != null && activity != null) {
            // The reverse of the current mode: the button shows the mode the toggle leads to.
            shuffleButton.setImageDrawable(DrawableUtils.getDrawable(activity,
                    state.shuffle ? R.drawable.shuffle_off : R.drawable.shuffle_on));
        }
    }

    /** Asks the server for the next repeat mode (command 2): off, list, track, off. */
    public static void toggleRepeat() {
        MoteClient.getInstance().sendCommand(2, -1);
    }

    /**
     * Shows only the controls the server supports: volume, shuffle and repeat, and the rating
     * (which also needs the rating setting). Any control may be null where a layout lacks it.
     */
    public static void applyCapabilities(ErrorMessage capabilities, View volumeBar, View shuffleButton,
            View repeatButton, RatingBar ratingBar, boolean ratingsOn) {
        // capabilities must not be null. Volume is disabled, not hidden. Shuffle and repeat become
        // INVISIBLE, keeping their space so the layout does not shift.
        if (volumeBar != null) {
            volumeBar.setEnabled(capabilities.volumeEnabled);
        }
        if (shuffleButton != null) {
            shuffleButton.setVisibility(capabilities.shuffleEnabled ? View.VISIBLE : View.INVISIBLE);
        }
        if (repeatButton != null) {
            repeatButton.setVisibility(capabilities.repeatEnabled ? View.VISIBLE : View.INVISIBLE);
        }
        if (ratingBar != null) {
            // The rating needs both the server's capability and the user's setting.
            ratingBar.setEnabled(capabilities.ratingEnabled && ratingsOn);
        }
    }
}
