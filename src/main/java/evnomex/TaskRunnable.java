package evnomex;

/**
 * A delayed step of a screen. Mode 15 (PlayerFragment, posted 5 s after each resume) fades the
 * player's ad strip out.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Cast to PlayerFragment only when mode is 15; other modes leave it unused.
     */
    public final Object target;
    public final int mode;

    public TaskRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Any mode other than 15 does nothing.
        if (mode == 15) {
            PlayerFragment.hideAdContainer((PlayerFragment) target);
        }
    }
}
