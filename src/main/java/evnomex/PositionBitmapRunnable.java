package evnomex;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * Puts an album's art into its row, if the row is on screen. Mode 2 (LibraryFragment, from
 * onThumbnailLoaded): position is the row's position in the grid or the list that shows the
 * albums; the art goes into the row's image.
 */
public final class PositionBitmapRunnable implements Runnable {
    public final Object target;
    public final int position;
    public final Bitmap image;
    public final int mode;

    public PositionBitmapRunnable(Object target, int position, Bitmap image, int mode) {
        this.target = target;
        this.position = position;
        this.image = image;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only mode 2 is handled; other modes and a missing image do nothing.
        if (mode != 2 || image == null) {
            return;
        }
        LibraryFragment library = (LibraryFragment) target;
        // The row is looked for in whichever of the grid or the list is shown now.
        AbsListView list = library.gridMode ? library.gridView : library.listView;
        if (list == null) {
            return;
        }
        // The child index is relative to the first visible row: position 12 with row 10 first is
        // child 2. A row off screen is out of range, getChildAt gives null, and nothing is set.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // firstImage(null) gives null.
        ImageView imageView = firstImage(row);
        if (imageView != null) {
            imageView.setImageBitmap(image);
        }
    }

    /** The view itself if it is an ImageView, else the first one among its descendants, or null. */
    public static ImageView firstImage(View view) {
        // Depth-first in child order, so the first ImageView in layout order wins.
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = firstImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
