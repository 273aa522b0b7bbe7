/*
 * Wraps the IWearableService binder and sends three requests to it. Each one starts from the
 * parcel returned by J0, writes the callback as a strong binder first and the request arguments
 * after it, then passes a fixed code and the parcel to o.
 */
package app.wearable;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.wearable.a_2;
import com.google.android.gms.internal.wearable.c0_2;

public final class WearableServiceProxy extends a_2 implements IInterface {

    WearableServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.wearable.internal.IWearableService");
    }

    public final void sendDataCallback(WearableCallback callback, DataCallback dataCallback) throws RemoteException {
        Parcel out = J0();
        // The cast requires the callback to be an IBinder; a plain WearableCallback would throw
        // ClassCastException here.
        out.writeStrongBinder((IBinder) callback);
        c0_2.c(out, dataCallback);
        o(16, out);
    }

    public final void addListener(WearableCallback callback, k3.t_2 t) throws RemoteException {
        Parcel out = J0();
        out.writeStrongBinder((IBinder) callback);
        c0_2.c(out, t);
        o(6, out);
    }

    public final void sendFileRequest(WearableCallback callback, Uri uri, int flags) throws RemoteException {
        Parcel out = J0();
        out.writeStrongBinder((IBinder) callback);
        c0_2.c(out, uri);
        out.writeInt(flags);
        o(41, out);
    }
}
