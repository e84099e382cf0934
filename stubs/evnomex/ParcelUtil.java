// Stand-in for the ads SDK's parcel helpers, as the merged library pieces call it; compile-only.
package evnomex;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtil {
    public static ClassLoader classLoader;

    public static void writeParcelable(Parcel parcel, Parcelable value) {
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
    }

    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        return null;
    }

    public static void checkFullyRead(Parcel parcel) {
    }

    public static void checkNoDataAvail(Parcel parcel) {
    }
}
