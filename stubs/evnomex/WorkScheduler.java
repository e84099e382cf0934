// Stand-in for WorkManager's scheduler dispatch, as the merged library pieces call it; compile-only.
package evnomex;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class WorkScheduler {
    public static void schedule(Object configuration, WorkDatabase workDatabase, List<Object> schedulers) {
    }
}
