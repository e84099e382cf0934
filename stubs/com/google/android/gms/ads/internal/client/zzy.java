// Stand-in for the ads SDK's ad size parcel (shrunk name), as the merged library pieces read it; compile-only.
package com.google.android.gms.ads.internal.client;

public final class zzy {
    public int o;
}
