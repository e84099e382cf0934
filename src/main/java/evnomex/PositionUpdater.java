package evnomex;

import android.os.SystemClock;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the position in the current track on a seek bar and two time texts (position and length),
 * and seeks when the user drags the bar (seek with the new position in milliseconds).
 * The position comes with each play state; while the player plays, a timer moves it on once a
 * second in between. start() (on resume) registers with the client and starts the timer; the
 * screens cancel the timer and unregister on pause.
 */
public final class PositionUpdater implements StatusListener, ConnectionListener, SeekBar.OnSeekBarChangeListener {
    public final SeekBar seekBar;
    public final TextView positionView;
    public final TextView lengthView;
    public final MonkeyMoteActivity activity;
    /** Ticks once a second while the screen is resumed; null otherwise. */
    public Timer timer;

    /** Position (ms) at positionTime (SystemClock.elapsedRealtime), and the track's length (ms). */
    public int position, length;
    public long positionTime;
    public boolean playing;
    /** While the user drags the bar, the shown position is the drag's. */
    public boolean tracking;

    public PositionUpdater(SeekBar seekBar, TextView positionView, TextView lengthView, MonkeyMoteActivity activity) {
        this.seekBar = seekBar;
        this.positionView = positionView;
        this.lengthView = lengthView;
        this.activity = activity;
        seekBar.setOnSeekBarChangeListener(this);
    }

    /** Registers with the client, shows what it already knows and starts the timer. */
    public void start() {
        MoteClient client = MoteClient.getInstance();
        client.addViewListener(this);
        client.addRawListener(this);
        // What the client already holds, so the length shows at once rather than on the next
        // update.
        SongItem song = client.takeStatus();
        if (song != null) {
            length = song.durationMs;
        }
        PlaybackState state = client.takeEvent();
        if (state != null) {
            setState(state);
        }
        show();
        // Only one timer, even if start runs twice without a cancel in between.
        if (timer == null) {
            timer = new Timer();
            // First tick one second after start, then every second.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the timer's own thread; the views are touched only on
                    // the UI thread.
                    activity.runOnUiThread(PositionUpdater.this::show);
                }
            }, 1000, 1000);
        }
    }

    @Override
    public void onPlaybackStateChanged(final PlaybackState state) {
        activity.runOnUiThread(() -> {
            setState(state);
            show();
        });
    }

    @Override
    public void onTrackUpdated(final SongItem song) {
        // Only broadcast track updates change the length.
        if (song.broadcast) {
            activity.runOnUiThread(() -> {
                length = song.durationMs;
                show();
            });
        }
    }

    public void setState(PlaybackState state) {
        position = state.position;
        // Stamped on arrival; currentPosition moves on from this time.
        positionTime = SystemClock.elapsedRealtime();
        playing = state.status == PlaybackState.PLAYING;
    }

    /** The position now: the last one reported, moved on by the time since while playing. */
    public int currentPosition() {
        // Summed as a long. For example, 30000 ms reported 2500 ms ago while playing gives 32500.
        long now = position;
        if (playing) {
            now += SystemClock.elapsedRealtime() - positionTime;
        }
        // Capped at the length so the position does not run past the end; an unknown length (0)
        // leaves it uncapped.
        if (length > 0 && now > length) {
            now = length;
        }
        return (int) Math.max(now, 0);
    }

    public void show() {
        // A tick during a drag would jump the thumb away from the finger.
        if (tracking) {
            return;
        }
        int now = currentPosition();
        // The max is set before the progress, because setProgress clamps to the current max.
        seekBar.setMax(Math.max(length, 0));
        seekBar.setProgress(now);
        positionView.setText(formatTime(now));
        lengthView.setText(formatTime(length));
    }

    /** m:ss, or h:mm:ss from an hour on; 3723000 ms gives "1:02:03". */
    public static String formatTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only the text follows the drag; the seek waits for release.
        if (fromUser) {
            positionView.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        tracking = false;
        // The new position is taken locally at once, so the bar does not jump back before the
        // server's next state arrives.
        position = bar.getProgress();
        positionTime = SystemClock.elapsedRealtime();
        MoteClient.getInstance().seek(position);
        show();
    }
}
