// Stand-in for the ads SDK's activity utility, as MenuClickListener's share branch calls it; compile-only.
package evnomex;

import android.content.Context;
import android.content.Intent;

public final class ActivityUtils {
    public static void startActivity(Context context, Intent intent) {
    }
}
