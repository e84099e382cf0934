package evnomex;

import android.graphics.Bitmap;

/**
 * Type 8, a cover image: [i32 image length][16-byte cover id][image bytes]. extra is the cover id.
 */
public final class ImageAltValue extends DecodedValue {
    public Bitmap value;
    public byte[] extra;

    public ImageAltValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        // Shares type 8 and its layout with the legacy ImageValue.
        return 8;
    }
}
