// Stand-in for media3's Util.SDK_INT, as DispatchReceiver's mode 6 reads it; compile-only.
package evnomex;

import android.os.Build;

public final class PlatformUtil {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
