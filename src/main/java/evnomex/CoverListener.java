package evnomex;

import android.graphics.Bitmap;

/**
 * Told about every cover image; id is the 16-byte cover id the image belongs to, which screens
 * compare with SongItem.coverId of the current track.
 */
public interface CoverListener {
    /**
     * Called for every cover, so an image whose id differs from the current track's coverId should
     * be ignored.
     */
    void onCoverLoaded(Bitmap image, byte[] id);
}
