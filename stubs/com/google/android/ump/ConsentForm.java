/*
 * Stand-in for the user-messaging-platform's ConsentForm (not served here): only the dismiss
 * callback that the app implements.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
