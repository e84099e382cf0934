// Stand-in for WorkManager's implementation object, as the merged library pieces read it; compile-only.
package evnomex;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class WorkManagerCore {
    public WorkDatabase workDatabase;
    public Object configuration;
    public List<Object> schedulers;
}
