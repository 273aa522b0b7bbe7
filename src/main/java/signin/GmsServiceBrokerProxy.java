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
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                obtain.writeStrongBinder(serviceCallback);
                obtain.writeInt(1);
                ParcelableCreator.write(serviceRequest, obtain, 0);
                this.remote.transact(46, obtain, obtain2, 0);
                obtain2.readException();
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
