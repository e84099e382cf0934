// Stand-in for WorkManager's cancel-work runnable base, as the merged library pieces extend and call it; compile-only.
package evnomex;

public abstract class WorkCanceller {
    public abstract void perform();

    public static void cancel(WorkManagerCore workManager, String workSpecId) {
    }
}
