// Stand-in for the merged library's app-op activity callback, as AppOpsWatcher registers it; compile-only.
package evnomex;

import android.app.AppOpsManager;

public final class ActiveOpCallback implements AppOpsManager.OnOpActiveChangedListener {
    public ActiveOpCallback(AppOpsWatcher watcher) {
    }

    @Override
    public void onOpActiveChanged(String op, int uid, String packageName, boolean active) {
    }
}
