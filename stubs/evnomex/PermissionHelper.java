// Stand-in for the ads SDK's permission helper, as the merged library pieces call it; compile-only.
package evnomex;

import android.content.Context;

public final class PermissionHelper {
    public boolean hasPermission(Context context, String permission, String message) {
        return false;
    }

    public void requestPermission(Context context, String permission, String message) {
    }
}
