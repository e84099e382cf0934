// Stand-in for WorkManager's Room database, as the merged library pieces call it; compile-only.
package androidx.work.impl;

import androidx.work.impl.model.WorkSpecDao;

public abstract class WorkDatabase {
    public void beginTransaction() {
    }

    public void setTransactionSuccessful() {
    }

    public void endTransaction() {
    }

    public WorkSpecDao workSpecDao() {
        // Null here; WorkManager's database returns a working DAO.
        return null;
    }
}
