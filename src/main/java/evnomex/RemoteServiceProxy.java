/*
 * Client-side binder proxy that writes each call's arguments into a Parcel from obtainData and
 * sends it through transact. Code 2 carries a bare command and code 3 a command with an argument
 * and extras.
 */
package evnomex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class RemoteServiceProxy extends RemoteProxyBase implements RemoteService {
    public RemoteServiceProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }

    @Override
    public final void sendCommand(String command) {
        Parcel parcel = obtainData();
        parcel.writeString(command);
        transact(parcel, 2);
    }

    @Override
    public final void sendCommandWithExtras(String command, String argument, Bundle extras) {
        // The write order (command, argument, then extras) must match the order in which the
        // receiving side reads them.
        Parcel parcel = obtainData();
        parcel.writeString(command);
        parcel.writeString(argument);
        ParcelUtil.writeParcelable(parcel, extras);
        transact(parcel, 3);
    }
}
