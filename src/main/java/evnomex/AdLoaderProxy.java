/*
 * Forwards load callbacks over a binder. Each method obtains a request parcel, writes its one
 * argument and sends it with its own transaction code: 1 for a loaded ad, 2 for an integer failure
 * and 3 for an error object.
 */
package evnomex;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class AdLoaderProxy extends RemoteProxy implements RemoteLoadCallback {
    @Override
    public final void onLoadFailedWithError(zze zze) {
        Parcel p = obtainRequest();
        ParcelUtil.writeParcelable(p, zze);
        sendRequest(p, 3);
    }

    @Override
    public final void onLoaded(RemoteLoadedAd ad) {
        Parcel p = obtainRequest();
        ParcelUtil.writeInterface(p, ad);
        sendRequest(p, 1);
    }

    @Override
    public final void onLoadFailed(int i) {
        Parcel p = obtainRequest();
        p.writeInt(i);
        sendRequest(p, 2);
    }

    public AdLoaderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
