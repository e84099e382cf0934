// Stand-in for the ads SDK's video controller binder stub (asInterface), as the merged library pieces call it; compile-only.
package evnomex;

import android.os.IBinder;

public final class VideoControllerStub {
    public static VideoController asInterface(IBinder binder) {
        return null;
    }
}
