package evnomex;

import android.graphics.Bitmap;

/**
 * Told of each thumbnail the art cache has for a request (from memory, from disk or from the
 * server), with the request's row index, second index and sequence. Called on whichever thread
 * found the image.
 */
public interface ThumbnailListener {
    /**
     * Implementations may run off the UI thread and must post view changes themselves.
     */
    void onThumbnailLoaded(Bitmap image, int index, int second, byte sequence);
}
