// Stand-in for the merged library's screen timeout worker, as ScreenController starts and stops it; compile-only.
package evnomex;

import android.os.Handler;

public final class ScreenWorker {
    public static Handler handler;
    public static Runnable timeoutTask;

    public static void start() {
    }
}
