// Stand-in for the ads SDK's bundle helper, as the merged library pieces call it; compile-only.
package evnomex;

import android.os.Bundle;

public final class BundleUtils {
    public static Bundle getSubBundle(String key, Bundle bundle) {
        return null;
    }
}
