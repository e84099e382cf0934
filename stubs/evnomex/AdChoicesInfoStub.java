// Stand-in for the ads SDK's AdChoices info binder stub (asInterface), as the merged library pieces call it; compile-only.
package evnomex;

import android.os.IBinder;

public final class AdChoicesInfoStub {
    public static AdChoicesInfo asInterface(IBinder binder) {
        // Always null; an AIDL asInterface gives null only for a null binder.
        return null;
    }
}
