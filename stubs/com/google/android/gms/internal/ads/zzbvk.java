// Stand-in for the ads SDK's url request parcel (shrunk name), as the merged library pieces pass it; compile-only.
package com.google.android.gms.internal.ads;

public final class zzbvk {
}
