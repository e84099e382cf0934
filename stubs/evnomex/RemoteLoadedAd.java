// Stand-in for the ads SDK's loaded-ad binder interface, as the merged library pieces call it; compile-only.
package evnomex;

import android.os.IInterface;

public interface RemoteLoadedAd extends IInterface {
}
