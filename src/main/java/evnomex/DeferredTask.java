package evnomex;

/**
 * Work a screen posts to its root view, so that it runs once the view is attached and laid out.
 * Mode 10 (PlayerFragment): loads the ad, whose banner takes the width the strip got.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final int mode;

    public DeferredTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 10) {
            PlayerFragment player = (PlayerFragment) target;
            // The fragment may have been detached before the posted work ran; then, or with no ad
            // helper, nothing loads.
            if (player.adHelper != null && player.getActivity() != null) {
                player.adHelper.load();
            }
        }
    }
}
