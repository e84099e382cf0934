/*
 * Cancels work in bulk for a WorkManagerCore, with the path chosen by kind. Kind 0 cancels each
 * running work spec and then reschedules through WorkScheduler. Any other kind cancels every
 * unfinished work spec and does not reschedule. Both paths read the ids and cancel them inside one
 * WorkDatabase transaction, and mark it successful only after every cancel has returned.
 */
package evnomex;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class CleanupTask extends WorkCanceller {
    public final int kind;
    public final WorkManagerCore owner;

    public CleanupTask(WorkManagerCore owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void perform() {
        // Any kind other than 0, such as 1 or -3, takes the default branch.
        switch (this.kind) {
            case 0: {
                int i = 0;
                WorkManagerCore owner = this.owner;
                WorkDatabase database = owner.workDatabase;
                // The ids are read and cancelled inside the transaction; if a cancel throws,
                // setTransactionSuccessful is skipped and the finally block ends the transaction
                // without marking it successful.
                database.beginTransaction();
                try {
                    ArrayList<String> runningWorkIds = database.workSpecDao().getRunningWorkIds();
                    int size = runningWorkIds.size();
                    while (i < size) {
                        String workSpecId = runningWorkIds.get(i);
                        i++;
                        WorkCanceller.cancel(owner, workSpecId);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Rescheduling runs only after the transaction has ended, so the schedulers read
                // the database after the cancellations are finished.
                WorkScheduler.schedule(owner.configuration, owner.workDatabase, owner.schedulers);
                return;
            }
            default: {
                WorkManagerCore owner = this.owner;
                WorkDatabase database = owner.workDatabase;
                database.beginTransaction();
                try {
                    ArrayList<String> allUnfinishedWorkSpecIds = database.workSpecDao().getAllUnfinishedWork();
                    int size = allUnfinishedWorkSpecIds.size();
                    int i = 0;
                    while (i < size) {
                        String workSpecId = allUnfinishedWorkSpecIds.get(i);
                        i++;
                        WorkCanceller.cancel(owner, workSpecId);
                    }
                    database.setTransactionSuccessful();
                    // The finally block still runs after this return, so the transaction is ended
                    // on every path.
                    return;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
