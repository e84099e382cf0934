// Stand-in for the ads SDK's launcher intent info parcel, as the merged library pieces call it; compile-only.
package com.google.android.gms.ads.internal.overlay;

public final class zzc {
    public boolean x;
    public Object w;
}
