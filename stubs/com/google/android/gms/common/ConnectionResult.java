// Stand-in for Google Play services' connection result, as the merged library pieces receive it; compile-only.
package com.google.android.gms.common;

public final class ConnectionResult {
}
