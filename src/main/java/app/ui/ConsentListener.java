/*
 * Receives the outcome of the consent form. It reports any form error to analytics and the log.
 * Then, if the consent information allows requests, it starts ad setup once on a new thread.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvenor.renvenor.MainActivity;

// 用户同意反馈接收
public final class ConsentListener implements o4.a_2 {
    public final MainActivity activity;

    public ConsentListener(MainActivity outerClass) {
        activity = outerClass;
    }

    @Override
    public final void a(V1.b_2 formError) {
        MainActivity activity = this.activity;
        // A non-null error is only reported. The check on whether ads may be requested still
        // follows.
        if (formError != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "concent load but error=" + formError.a);
            bundle.putString("content_type", "ads");
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            Log.w("kuku", "concent load but error=" + formError.a + ": " + formError.b);
        }
        if (activity.consentInformation.a()) {
            Log.i("kuku", "canrequest1");
            // getAndSet makes the thread start only once, even if this callback fires again.
            // adLoading is raised before the thread runs.
            if (!activity.adsInitStarted.getAndSet(true)) {
                activity.adLoading = true;
                new Thread(new AdLoadRunnable(activity, 0)).start();
            }
        }
    }
}
