// Stand-in for the ads SDK's binder callback that answers through its task, as the merged library pieces construct it; compile-only.
package evnomex;

import android.os.Binder;

public final class TaskCallback extends Binder {
    public TaskCallback(UrlCacheClientTask task) {
    }
}
