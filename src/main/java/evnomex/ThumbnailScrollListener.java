package evnomex;

import android.widget.AbsListView;

/**
 * Asks for the thumbnails of the rows that came into view: when a scroll comes to rest, and when
 * the rows shown change while not flinging (a new adapter laid out, a filter, a slow drag). grid
 * tells which of the fragment's two views this listener watches; only the one in use asks.
 */
public final class ThumbnailScrollListener implements AbsListView.OnScrollListener {
    public final LibraryFragment fragment;
    public final boolean grid;
    /**
     * Starts idle, so an onScroll before any state change can still ask.
     */
    public int scrollState = SCROLL_STATE_IDLE;
    /**
     * -1 never matches a real range, so the first onScroll is always handled.
     */
    public int first = -1, visible = -1, total = -1;

    public ThumbnailScrollListener(LibraryFragment fragment, boolean grid) {
        this.fragment = fragment;
        this.grid = grid;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // A fling that stops lands here, making up for the asks skipped while flinging.
        if (scrollState == SCROLL_STATE_IDLE && fragment.gridMode == grid) {
            fragment.refreshThumbnails();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll repeats with an unchanged range; asking again would only repeat the work.
        if (firstVisibleItem == first && visibleItemCount == visible && totalItemCount == total) {
            return;
        }
        first = firstVisibleItem;
        visible = visibleItemCount;
        total = totalItemCount;
        // No asks mid-fling, and none before any row is laid out.
        if (scrollState != SCROLL_STATE_FLING && visibleItemCount > 0 && fragment.gridMode == grid) {
            fragment.refreshThumbnails();
        }
    }
}
