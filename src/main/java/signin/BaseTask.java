/*
 * Base for a request tied to an ApiClient. Subclasses decide whether the task is ready and handle
 * the connection result, while unregister detaches the task from the client's registered set.
 */
package signin;

import android.os.Bundle;

import result.ConnectionStatus;

public abstract class BaseTask {
    public final ApiClient client;
    public final ApiClient clientRef;
    /**
     * Starts as TRUE and is set to null by clearPendingResult, which locks on this task.
     */
    public Boolean pendingResult;
    public boolean canceled = false;
    public final int requestId;
    public final Bundle extras;

    public BaseTask(ApiClient apiClient, int requestId, Bundle bundle) {
        this.client = apiClient;
        this.clientRef = apiClient;
        this.pendingResult = Boolean.TRUE;
        this.requestId = requestId;
        this.extras = bundle;
    }

    public final void clearPendingResult() {
        synchronized (this) {
            this.pendingResult = null;
        }
    }

    public abstract void deliverResult(ConnectionStatus connectionResult);

    public abstract boolean isReady();

    /**
     * Clears the pending result first, then removes this task from the client's registeredTasks
     * while holding that collection's lock.
     */
    public final void unregister() {
        clearPendingResult();
        ApiClient apiClient = this.clientRef;
        synchronized (apiClient.registeredTasks) {
            apiClient.registeredTasks.remove(this);
        }
    }
}
