/*
 * The IWearableListener binder that DataListenerService returns from onBind. Transaction 1 carries
 * the changed data items as a DataHolder; it is wrapped in a DataEventBuffer, handed to
 * handleDataEvents on the service's handler thread and released afterwards. Other transactions
 * are not handled.
 */
package wearable;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataEventBuffer;

import com.renvenor.renvenor.DataListenerService;

public final class ListenerBinder extends Binder {

    public static final String DESCRIPTOR = "com.google.android.gms.wearable.internal.IWearableListener";

    public final DataListenerService service;

    public ListenerBinder(DataListenerService service) {
        this.service = service;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, in, out, flags);
        }
        in.enforceInterface(DESCRIPTOR);
        DataHolder holder = in.readInt() == 0 ? null : DataHolder.CREATOR.createFromParcel(in);
        service.serviceHandler.post(() -> {
            DataEventBuffer events = new DataEventBuffer(holder);
            try {
                service.handleDataEvents(events);
            } finally {
                events.release();
            }
        });
        return true;
    }
}
