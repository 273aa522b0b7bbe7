/*
 * Runs DataListenerService's data events on the looper of its handler thread.
 */
package wearable;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renvenor.renvenor.DataListenerService;

public final class ServiceHandler extends Handler {

    public final DataListenerService service;

    public ServiceHandler(DataListenerService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    /**
     * Drops the events still queued; called from onDestroy after the looper is quit.
     */
    public void release(String reason) {
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            Log.d("WearableLS", "release: " + reason);
        }
        removeCallbacksAndMessages(null);
    }
}
