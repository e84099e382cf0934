// Stand-in for the measurement library's delayed task base, as InactivityTask extends it; compile-only.
package evnomex;

public abstract class ScheduledTask {
    public ScheduledTask(AppHost host) {
    }

    public abstract void execute();
}
