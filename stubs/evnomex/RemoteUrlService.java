// Stand-in for the ads SDK's remote url-and-cache-key service binder interface, as the merged library pieces call it; compile-only.
package evnomex;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbvk;

public interface RemoteUrlService {
    void loadByRequest(zzbvk request, IBinder callback) throws RemoteException;

    void loadByCacheKey(String cacheKey, IBinder callback) throws RemoteException;
}
