/*
 * Handles the two callbacks of MainActivity's consent information update. On success it shows the
 * consent form if one is required, with a ConsentListener to hear how it ended. On failure it
 * records the attempt as a Firebase Analytics event and a warning log line.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvenor.renvenor.MainActivity;

public final class ConsentFormHandler implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final MainActivity activity;

    
    public ConsentFormHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentListener listener = new ConsentListener(activity);
        // The form is shown only when consent is required; either way the listener hears back.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Bundle bundle = new Bundle();
        // The error's message becomes part of item_id, with content type "ads"; the warning log
        // also puts the error's code before it.
        String fullText = formError.getMessage();
        String output = "concent fail error=" + fullText;
        bundle.putString("item_id", output);
        bundle.putString("content_type", "ads");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        Log.w("kuku", "concent fail error=".concat(formError.getErrorCode() + ": " + fullText));
    }
}
