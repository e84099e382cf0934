// Stand-in for the ads SDK's ad metadata parcel, as the merged library pieces call it; compile-only.
package com.google.android.gms.ads.internal.client;

public final class zzu {
}
