/*
 * Handles the yes button of the About screen's consent dialog: it passes a changeconsent bundle to
 * FirebaseAnalytics, then asks ConsentManager to show the consent form for that activity, with an
 * AboutForwarder as its callback.
 */
package com.renvenor.renvenor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import consent.ConsentFormError;
import consent.ConsentManager;

class ChangeConsentListener implements DialogInterface.OnClickListener {
    final About about;

    ChangeConsentListener(About about) {
        this.about = about;
    }

    public static void logFormError(ConsentFormError consentFormError) {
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
        FirebaseAnalytics.getInstance(about).a("select_content", b);
        ConsentManager.showConsentForm(about, new AboutForwarder());
    }
}
