package evnomex;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.Executor;

public final class AppOpsWatcher {
    public static final String[] VPN_OP_NAMES = new String[]{"android:establish_vpn_service", "android:establish_vpn_manager"};
    public long startTime;
    public long endTime;
    public long lastUid;
    public boolean active;
    
    /**
     * Creates a watcher and, from API 30 on, registers it for activity changes of the VPN app ops.
     * @param context the Context to resolve the {@link AppOpsManager}
     * @param executor the {@link Executor} to run event callbacks on
     */
    public static AppOpsWatcher create(final Context context, final Executor executor){
        final String[] names = VPN_OP_NAMES;
        final AppOpsWatcher watcher = new AppOpsWatcher();
        watcher.startTime = watcher.endTime = 0;
        watcher.lastUid = -1;
        watcher.active = false;
        if(Build.VERSION.SDK_INT >= 30){
            final ActiveOpCallback callback = new ActiveOpCallback(watcher);
            try {
                ((AppOpsManager) context.getSystemService("appops")).startWatchingActive(names, executor, callback);
            } catch (NoSuchMethodError|IllegalArgumentException ignored){}
        }
        return watcher;
    }
}
