/*
 * Receives the outcome of the consent form. It reports any form error to analytics and the log.
 * Then, if the consent information allows requests, it starts ad setup once on a new thread.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvenor.renvenor.MainActivity;

// 用户同意反馈接收
public final class ConsentListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ConsentListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // A non-null error is only reported. The check on whether ads may be requested still
        // follows.
        if (formError != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "concent load but error=" + formError.getErrorCode());
            bundle.putString("content_type", "ads");
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            Log.w("kuku", "concent load but error=" + formError.getErrorCode() + ": " + formError.getMessage());
        }
        if (activity.consentInformation.canRequestAds()) {
            Log.i("kuku", "canrequest1");
            // getAndSet makes the thread start only once, even if this callback fires again.
            // consentRequested is raised before the thread runs.
            if (!activity.adLoadStarted.getAndSet(true)) {
                activity.consentRequested = true;
                new Thread(new AdLoadRunnable(activity, 0)).start();
            }
        }
    }
}
