/*
 * Lazily created shared controller whose setActive either starts ScreenWorker or stops it by
 * removing the worker's pending timeout task and clearing its handler.
 */
package evnomex;

import android.os.Handler;

public final class ScreenController implements ScreenCallback {
    public static ScreenController instance;
    public float scale;
    public PixelProfile pixelProfile;
    public ScreenProfile screenProfile;

    public static ScreenController getInstance() {
        if (instance == null) {
            ScreenController controller = new ScreenController();
            controller.scale = 0.0f;
            instance = controller;
        }
        return instance;
    }

    @Override
    public final void setActive(boolean active) {
        if (active) {
            ScreenWorker.start();
        } else {
            Handler handler = ScreenWorker.handler;
            // A null handler means the worker is already stopped, so a repeated deactivation does
            // nothing.
            if (handler != null) {
                handler.removeCallbacks(ScreenWorker.timeoutTask);
                ScreenWorker.handler = null;
            }
        }
    }
}
