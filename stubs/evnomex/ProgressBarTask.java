// Stand-in for the ads SDK's task run once a permission is granted, as the merged library pieces construct it; compile-only.
package evnomex;

public final class ProgressBarTask implements Runnable {
    public ProgressBarTask(PermissionRequest request, int kind) {
    }

    @Override
    public final void run() {
    }
}
