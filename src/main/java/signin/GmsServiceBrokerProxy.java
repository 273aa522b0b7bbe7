/*
 * Client-side proxy that asks a remote broker binder for a service. It passes along a callback
 * binder that receives the answer.
 */
package signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import common.ParcelableCreator;

public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Writes the interface token, the callback binder, a 1 marking that a request follows, and
     * then the request itself, and runs transaction 46 synchronously. readException rethrows any
     * remote error, both parcels are recycled in finally, and any throwable is rethrown unchanged.
     */
    public final void getService(ServiceCallback serviceCallback, ServiceRequest serviceRequest) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(serviceCallback);
                data.writeInt(1);
                ParcelableCreator.write(serviceRequest, data, 0);
                this.remote.transact(46, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
