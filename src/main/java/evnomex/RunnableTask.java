/*
 * Runnable that calls the owner's process. Kind 1 does not call it directly; it posts a new kind 2
 * task to the owner's executor, so process runs there.
 */
package evnomex;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final TaskRunner owner;

    public RunnableTask(TaskRunner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.process();
                return;
            case 1:
                // Hands the work over to the owner's executor.
                TaskRunner owner = this.owner;
                // Kind 2 takes the default branch and calls process, so the work is handed over
                // only once.
                owner.executor.execute(new RunnableTask(owner, 2));
                return;
            default:
                this.owner.process();
                return;
        }
    }
}
