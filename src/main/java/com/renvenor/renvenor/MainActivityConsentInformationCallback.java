/*
 * Implements m2.c_2 by forwarding each a(consentInformation) call, together with the stored
 * activity, to the static MainActivity.onConsentInformation.
 */
package com.renvenor.renvenor;

public final class MainActivityConsentInformationCallback implements m2.c_2 {
    public final MainActivity activity;

    public MainActivityConsentInformationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(m2.b_2 consentInformation) {
        MainActivity.onConsentInformation(this.activity, consentInformation);
    }
}
