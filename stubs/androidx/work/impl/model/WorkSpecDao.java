// Stand-in for WorkManager's work spec DAO, as the merged library pieces call it; compile-only.
package androidx.work.impl.model;

import java.util.ArrayList;

public interface WorkSpecDao {
    ArrayList<String> getAllUnfinishedWork();

    ArrayList<String> getRunningWorkIds();
}
