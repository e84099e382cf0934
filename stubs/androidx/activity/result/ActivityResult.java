// Stand-in for AndroidX's ActivityResult with its shrunk field names, as ResultRegistry uses it; compile-only.
package androidx.activity.result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public final int o;
    public final Intent p;

    public ActivityResult(int resultCode, Intent data) {
        this.o = resultCode;
        this.p = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
