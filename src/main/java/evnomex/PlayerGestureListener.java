package evnomex;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gestures on the player's cover: a tap shows the track's details over it (they go again with a
 * tap on them, DetailsFragment's lDismiss); a double tap plays or pauses.
 */
public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayerFragment fragment;

    public PlayerGestureListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        PlayerPagerAdapter adapter = fragment.pagerAdapter;
        View details = adapter != null && adapter.details != null ? adapter.details.mView : null;
        // There is nothing to show before the pager has made its middle page, or while the details
        // already show. false leaves the tap unhandled.
        if (details == null || details.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Made transparent before it becomes visible, so it fades in instead of flashing at full
        // strength.
        details.setAlpha(0f);
        details.setVisibility(View.VISIBLE);
        // setListener(null) drops any listener an earlier animation left on this view's animator.
        details.animate().alpha(1f)
                .setDuration(details.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(null);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        MoteClient client = MoteClient.getInstance();
        // With no known state, the double tap sends 1 and starts playing.
        PlaybackState state = client.takeEvent();
        // As the play button: 2 pauses or resumes what is loaded, 1 starts playing.
        if (state != null && (state.status == PlaybackState.PLAYING || state.status == PlaybackState.PAUSED)) {
            client.sendButton(2);
        } else {
            client.sendButton(1);
        }
        return true;
    }
}
