// Stand-in for the ads SDK's ad error parcel (o is the code), as the merged library pieces call it; compile-only.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class zze implements Parcelable {
    /**
     * Null, so unparcelling fails; Android needs a working CREATOR.
     */
    public static final Parcelable.Creator<zze> CREATOR = null;
    public int o;

    public zze(int code, String message, String domain, zze cause, IBinder info) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
