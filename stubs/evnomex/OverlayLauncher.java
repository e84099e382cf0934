// Stand-in for the ads SDK's in-process overlay launcher, as the merged library pieces call it; compile-only.
package evnomex;

import android.content.Context;
import com.google.android.gms.ads.internal.overlay.zzc;

public class OverlayLauncher {
    public void launch(Context context, zzc launcherInfo, Object target, Object intentTarget, EventTracker tracker, Object extra) {
    }
}
