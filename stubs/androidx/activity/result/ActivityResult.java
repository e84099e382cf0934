// Stand-in for AndroidX's ActivityResult, as ResultRegistry uses it; compile-only.
package androidx.activity.result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    private final int resultCode;
    private final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing; AndroidX parcels the code and the intent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
