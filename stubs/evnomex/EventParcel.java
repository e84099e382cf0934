// Stand-in for the ads SDK's reward item parcel built from name and value, as the merged library pieces call it; compile-only.
package evnomex;

import android.os.Parcel;
import android.os.Parcelable;

public class EventParcel implements Parcelable {
    public EventParcel(String name, int value) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
