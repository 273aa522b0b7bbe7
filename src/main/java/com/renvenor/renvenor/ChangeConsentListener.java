/*
 * Handles the yes button of the About screen's consent dialog: it passes a changeconsent bundle to
 * FirebaseAnalytics, then asks the User Messaging Platform to show the privacy options (consent)
 * form for that activity, with a FormErrorLogger as its callback.
 */
package com.renvenor.renvenor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.FormErrorLogger;

class ChangeConsentListener implements DialogInterface.OnClickListener {
    final About about;

    ChangeConsentListener(About about) {
        this.about = about;
    }

    public static void logFormError(FormError consentFormError) {
        // A null argument logs nothing; only a non-null error is logged.
        if (consentFormError != null) {
            Log.i("kuku", "form error");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_ID, "changeconsent");
        b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ads");
        FirebaseAnalytics.getInstance(about).logEvent("select_content", b);
        UserMessagingPlatform.showPrivacyOptionsForm(about, new FormErrorLogger());
    }
}
