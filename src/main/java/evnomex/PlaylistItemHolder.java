package evnomex;

import android.widget.TextView;

/**
 * The views of one queue or playlist row (layout_playlistitem), kept as the row's tag: the
 * title, the artist and album, the details line, and the entry's number.
 */
public final class PlaylistItemHolder {
    /**
     * Looked up once per row view and reused when the row is recycled.
     */
    public TextView textView;
    public TextView textView2;
    public TextView textView3;
    public TextView tvIdx;
}
