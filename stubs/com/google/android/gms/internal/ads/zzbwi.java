// Stand-in for the ads SDK's mediation error record (p code, o message), as the merged library pieces call it; compile-only.
package com.google.android.gms.internal.ads;

public final class zzbwi {
    public int p;
    public String o;
}
