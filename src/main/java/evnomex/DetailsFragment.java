/*
 * Builds a semi-transparent overlay with playback details, choosing a short or long layout, and
 * fills up to nine title/content rows from a SongItem. While resumed, it registers itself with the
 * shared MoteClient, and in the short layout also a PositionUpdater. Track and playback-state
 * callbacks are handed to the UI thread through ActivityRunnable. onDestroyView cancels the
 * updater's timer and removes the listener registrations. The short layout adds shuffle, repeat
 * and rating controls, and ratings the user changes are sent back through MoteClient.setRating.
 * The view starts hidden, and tapping the dismiss area fades its root out.
 */
package evnomex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritatec.monkeymote.MonkeyMoteApp;
import com.pritatec.monkeymotelite.R;

import java.util.Timer;

/*
   Shows current playback information and provides additional playback controls
 */
public class DetailsFragment extends AnimatedFragment implements View.OnClickListener, StatusListener, ConnectionListener, RatingBar.OnRatingBarChangeListener
{
    // Up to 9 info rows, each made of a title view and a content view
    public final TextView[] infoTitleViews = new TextView[9], infoContentViews = new TextView[9];

    /**
     * These three controls are only looked up in the short layout and stay null in the long one,
     * which is why onResume and showSongInfo check isLongLayout before touching them.
     */
    public RatingBar ratingBar;
    public ImageButton shuffleButton;
    public ImageButton repeatButton;
    /**
     * Decided on each view creation from MonkeyMoteApp.useLongLayout; it picks the inflated layout
     * and which controls exist.
     */
    public boolean isLongLayout;
    /**
     * Created only when the short layout contains the position seek bar; it stays null otherwise,
     * and onResume and onDestroyView skip it then.
     */
    public PositionUpdater playbackProgress;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        final View fragmentView;

        isLongLayout = MonkeyMoteApp.useLongLayout(getActivity());
        if (isLongLayout)
            fragmentView = inflater.inflate(R.layout.fragment_details_long, container, false);
        else
            fragmentView = inflater.inflate(R.layout.fragment_details, container, false);

        // Keeps the theme background's RGB bits and forces the alpha byte to 0xD0 (208 of 255), so
        // 0xFF202020 becomes 0xD0202020 and content behind shows through slightly.
        fragmentView.setBackgroundColor(ResourceColors.getColor(getActivity(), R.color.colorBackground) & 0xFFFFFF | 0xD0000000);

        if (!isLongLayout)
        {
            shuffleButton = fragmentView.findViewById(R.id.btnShuffle);
            shuffleButton.setOnClickListener(this);

            repeatButton = fragmentView.findViewById(R.id.btnRepeat);
            repeatButton.setOnClickListener(this);

            ratingBar = fragmentView.findViewById(R.id.rbRating);
            ratingBar.setOnRatingBarChangeListener(this);

            // With ratings turned off in the app settings, the bar still displays values from
            // showSongInfo but the user cannot change it.
            if (!((MonkeyMoteApp) getActivity().getApplication()).settings.ratings)
                ratingBar.setEnabled(false);

            final SeekBar sbPosition = fragmentView.findViewById(R.id.sbPosition);
            // The seek bar may be absent from this layout, so the updater and its two time labels
            // are only wired up when it exists.
            if (sbPosition != null)
            {
                TextView tvTime1 = fragmentView.findViewById(R.id.tvTime1);
                TextView tvTime2 = fragmentView.findViewById(R.id.tvTime2);

                playbackProgress = new PositionUpdater(sbPosition, tvTime1, tvTime2, (MonkeyMoteActivity) getActivity());
            }
        }

        // Each array gets exactly nine entries in row order, and showSongInfo fills them by index
        // up to 9.
        infoTitleViews[0] = fragmentView.findViewById(R.id.tvInfoTitle1);
        infoTitleViews[1] = fragmentView.findViewById(R.id.tvInfoTitle2);
        infoTitleViews[2] = fragmentView.findViewById(R.id.tvInfoTitle3);
        infoTitleViews[3] = fragmentView.findViewById(R.id.tvInfoTitle4);
        infoTitleViews[4] = fragmentView.findViewById(R.id.tvInfoTitle5);
        infoTitleViews[5] = fragmentView.findViewById(R.id.tvInfoTitle6);
        infoTitleViews[6] = fragmentView.findViewById(R.id.tvInfoTitle7);
        infoTitleViews[7] = fragmentView.findViewById(R.id.tvInfoTitle8);
        infoTitleViews[8] = fragmentView.findViewById(R.id.tvInfoTitle9);

        infoContentViews[0] = fragmentView.findViewById(R.id.tvInfoContent1);
        infoContentViews[1] = fragmentView.findViewById(R.id.tvInfoContent2);
        infoContentViews[2] = fragmentView.findViewById(R.id.tvInfoContent3);
        infoContentViews[3] = fragmentView.findViewById(R.id.tvInfoContent4);
        infoContentViews[4] = fragmentView.findViewById(R.id.tvInfoContent5);
        infoContentViews[5] = fragmentView.findViewById(R.id.tvInfoContent6);
        infoContentViews[6] = fragmentView.findViewById(R.id.tvInfoContent7);
        infoContentViews[7] = fragmentView.findViewById(R.id.tvInfoContent8);
        infoContentViews[8] = fragmentView.findViewById(R.id.tvInfoContent9);

        final LinearLayout dismiss = fragmentView.findViewById(R.id.lDismiss);

        // A tap here reaches onClick, which fades the root view out.
        dismiss.setOnClickListener(this);

        // hide the view
        fragmentView.setVisibility(View.GONE);

        return fragmentView;
    }

    @Override
    public void onDestroyView()
    {
        // The base class's lifecycle mark, as its super call would set it.
        called = true;

        // Stops and clears the updater's timer so no timer task keeps running for the destroyed
        // view, then detaches the updater from both MoteClient listener lists.
        final PositionUpdater updater = playbackProgress;
        if (updater != null)
        {
            final Timer timer = updater.timer;
            if (timer != null)
            {
                timer.cancel();
                updater.timer.purge();
                updater.timer = null;
            }

            final MoteClient updaterClient = MoteClient.getInstance();
            updaterClient.removeRawListener(updater);
            updaterClient.removeViewListener(updater);
        }

        // Removed from the same two lists onResume added it to, so no callbacks arrive while the
        // fragment has no view.
        final MoteClient client = MoteClient.getInstance();

        client.removeViewListener(this);
        client.removeRawListener(this);
    }

    @Override
    public void onResume()
    {
        // Same lifecycle mark as in onDestroyView, set in place of calling the base method.
        called = true;

        if (playbackProgress != null)
            playbackProgress.start();

        final MoteClient client = MoteClient.getInstance();

        // Because registration comes before the pending data is taken, later updates still arrive
        // through onTrackUpdated and onPlaybackStateChanged.
        client.addViewListener(this);
        client.addRawListener(this);

        // Immediately take any info that may be present
        final PlaybackState playbackState = client.takeEvent();

        // The shuffle and repeat buttons exist only in the short layout, and nothing is updated
        // when takeEvent returns null.
        if (!isLongLayout && playbackState != null)
            PlaybackControls.updateButtons(playbackState, shuffleButton, repeatButton);

        // Track info taken here is shown directly, without the broadcast check that onTrackUpdated
        // applies.
        final SongItem takenInfo = client.takeStatus();
        if (takenInfo != null)
            showSongInfo(takenInfo);
    }

    @Override
    public void onPlaybackStateChanged(final PlaybackState playbackState)
    {
        // The update is handed to the UI thread with runOnUiThread; when the fragment is detached,
        // getActivity returns null and the state is dropped.
        final Activity parentActivity = getActivity();
        if (parentActivity != null)
            parentActivity.runOnUiThread(new ActivityRunnable(this, 5, playbackState));
    }

    @Override
    public void onClick(final View v)
    {
        // Only the views wired in onCreateView reach here, and shuffle and repeat only in the
        // short layout.
        switch (v.getId())
        {
            case R.id.btnShuffle:
                PlaybackControls.toggleShuffle(shuffleButton, getActivity());
                return;

            case R.id.btnRepeat:
                PlaybackControls.toggleRepeat();
                return;

            case R.id.lDismiss:
                // Fades lRoot to fully transparent over the platform's short animation time,
                // passing the view to a ViewAnimationListener.
                final int animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
                final View main = mView.findViewById(R.id.lRoot);
                main.animate().alpha(0.f).setDuration(animationTime).setListener(new ViewAnimationListener(main, 3));
        }
    }

    @Override
    public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser)
    {
        // Calls to setRating from showSongInfo arrive with fromUser false and are not forwarded,
        // so a rating received from the client is never echoed back.
        if (fromUser)
        {
            final MoteClient client = MoteClient.getInstance();

            // The cast truncates toward zero, so a half-star value such as 3.5 is sent as 3.
            client.setRating((byte) rating);
        }
    }

    @Override
    public void onTrackUpdated(final SongItem info)
    {
        // Info other than the current track is dropped before any UI work is scheduled.
        if (!info.broadcast)
            return;

        // As in onPlaybackStateChanged, the update is dropped when the fragment is detached.
        final Activity parentActivity = getActivity();
        if (parentActivity != null)
            parentActivity.runOnUiThread(new ActivityRunnable(this, 4, info));
    }

    /**
     * Rows are assigned top to bottom: title, artist, composer, genre and album, then extra pairs,
     * track, disc, year and audio specs. Each takes the next free index only when its value is
     * non-empty or non-zero. The first five need no bound check because at most five rows exist by
     * then, and everything after them checks count against 9. Example: a title, an artist and
     * seven extra pairs fill indices 0 to 8, so track, disc, year and specs are skipped.
     */
    public void showSongInfo(final SongItem info)
    {
        int count = 0;
        if (info.title != null && !info.title.isEmpty())
        {
            infoTitleViews[count].setText(getString(R.string.info_title));
            infoContentViews[count].setText(info.title);
            infoContentViews[count].setSelected(true); // allow scrolling the text
            ++count;
        }

        if (info.artist != null && !info.artist.isEmpty())
        {
            infoTitleViews[count].setText(getString(R.string.info_artist));
            infoContentViews[count].setText(info.artist);
            infoContentViews[count].setSelected(true);
            ++count;
        }

        if (info.composer != null && !info.composer.isEmpty())
        {
            infoTitleViews[count].setText(getString(R.string.info_composer));
            infoContentViews[count].setText(info.composer);
            infoContentViews[count].setSelected(true);
            ++count;
        }

        if (info.genre != null && !info.genre.isEmpty())
        {
            infoTitleViews[count].setText(getString(R.string.info_genre));
            infoContentViews[count].setText(info.genre);
            infoContentViews[count].setSelected(true);
            ++count;
        }

        if (info.album != null && !info.album.isEmpty())
        {
            infoTitleViews[count].setText(getString(R.string.info_album));
            infoContentViews[count].setText(info.album);
            infoContentViews[count].setSelected(true);
            ++count;
        }

        if (info.extraInfo != null)
        {
            for (final StringPair pair : info.extraInfo)
            {
                // Stops once all nine rows are used, and the remaining pairs are not shown.
                if (count >= 9)
                    break;
                infoTitleViews[count].setText(pair.first);
                infoContentViews[count].setText(pair.second);
                infoContentViews[count].setSelected(true);
                ++count;
            }
        }

        if (info.trackNumber != 0 && count < 9)
        {
            infoTitleViews[count].setText(getString(R.string.info_track));
            // Shows "3 / 12" when a total is known, otherwise just "3"; unlike the text rows, this
            // one is not set selected.
            if (info.trackCount != 0)
                infoContentViews[count].setText(String.format("%d / %d", info.trackNumber, info.trackCount));
            else
                infoContentViews[count].setText(String.valueOf(info.trackNumber));
            ++count;
        }

        if (info.discNumber != 0 && count < 9)
        {
            infoTitleViews[count].setText(getString(R.string.info_disc));
            if (info.discCount != 0)
                infoContentViews[count].setText(String.format("%d / %d", info.discNumber, info.discCount));
            else
                infoContentViews[count].setText(String.valueOf(info.discNumber));
            ++count;
        }

        if (info.year != 0 && count < 9)
        {
            infoTitleViews[count].setText(getString(R.string.info_year));
            infoContentViews[count].setText(String.valueOf(info.year));
            ++count;
        }

        // Units are appended as fixed text with a trailing space, so a bitrate of 320 and a sample
        // rate of 44 give "320kbps 44kHz ". The string stays empty only when both values are zero.
        final StringBuilder specs = new StringBuilder();
        if (info.bitrate != 0)
        {
            specs.append(info.bitrate);
            specs.append("kbps ");
        }
        if (info.sampleRate != 0)
        {
            specs.append(info.sampleRate);
            specs.append("kHz ");
        }
        final String specsString = specs.toString();
        if (!specsString.isEmpty() && count < 9)
        {
            infoTitleViews[count].setText(getString(R.string.info_specs));
            infoContentViews[count].setText(specsString);
            ++count;
        }

        // Show the used views and hide the unused ones
        for (int i = 0; i < count; ++i)
        {
            infoTitleViews[i].setVisibility(View.VISIBLE);
            infoContentViews[i].setVisibility(View.VISIBLE);
        }

        // Views are reused between calls without clearing their text, so rows left over from a
        // longer previous track must be hidden here.
        for (int i = count; i < infoTitleViews.length; ++i)
        {
            infoTitleViews[i].setVisibility(View.GONE);
            infoContentViews[i].setVisibility(View.GONE);
        }

        // Applied last, with fromUser false, so it does not trigger setRating.
        if (!isLongLayout)
            ratingBar.setRating(info.rating);
    }
}
