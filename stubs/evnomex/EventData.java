// Stand-in for the ads SDK's reward item parcel (name, value), as the merged library pieces call it; compile-only.
package evnomex;

import android.os.Parcel;
import android.os.Parcelable;

public class EventData implements Parcelable {
    public int value;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
