// Stand-in for the ads SDK's activity launcher, as the merged library pieces call it; compile-only.
package evnomex;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
    public static void startTracked(Context context, Intent intent, EventTracker tracker, Object extra) {
    }

    public static void start(Context context, Intent intent) {
    }
}
