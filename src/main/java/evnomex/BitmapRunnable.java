package evnomex;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a picture into a screen. Mode 6 (LibraryFragment, from onThumbnailLoaded): the album's art
 * goes into the image of the list's album header.
 */
public final class BitmapRunnable implements Runnable {
    public final Object target;
    public final int mode;
    public final Bitmap image;

    public BitmapRunnable(Object target, int mode, Bitmap image) {
        this.target = target;
        this.mode = mode;
        this.image = image;
    }

    @Override
    public void run() {
        // Mode 6 is the only one handled; a null image leaves the header's current picture in
        // place.
        if (mode != 6 || image == null) {
            return;
        }
        // In mode 6 target must be a LibraryFragment; its header may hold no image view, and then
        // nothing changes.
        ImageView imageView = PositionBitmapRunnable.firstImage(((LibraryFragment) target).headerView);
        if (imageView != null) {
            imageView.setImageBitmap(image);
        }
    }
}
