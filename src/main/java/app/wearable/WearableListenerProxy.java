/*
 * Wraps a remote binder as a WearableListener, passing the IWearableListener descriptor string to
 * a_2 along with it.
 */
package app.wearable;

import android.os.IBinder;

import com.google.android.gms.internal.wearable.a_2;

public final class WearableListenerProxy extends a_2 implements WearableListener {

    WearableListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.wearable.internal.IWearableListener");
    }
}
