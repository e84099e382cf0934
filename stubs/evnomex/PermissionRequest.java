// Stand-in for the ads SDK's permission request, with just what DelayedPermissionTask reads; compile-only.
package evnomex;

import android.content.Context;

public final class PermissionRequest {
    public Context context;
    public String permission;
    public String message;
}
