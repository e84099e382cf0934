// Stand-in for the ads SDK's overlay info parcel, as the merged library pieces call it; compile-only.
package com.google.android.gms.ads.internal.overlay;

import android.os.Parcel;
import android.os.Parcelable;
import evnomex.AdClickListener;
import evnomex.AdClosedListener;
import evnomex.OverlayHost;
import evnomex.VersionInfo;

public final class AdOverlayInfoParcel implements Parcelable {
    public int y;
    public Object q;
    public AdClickListener p;
    public AdClosedListener I;
    public OverlayHost r;
    public zzc o;
    public Object w;
    public VersionInfo A;
    public Object E;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing here; the SDK's parcel writes its fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
