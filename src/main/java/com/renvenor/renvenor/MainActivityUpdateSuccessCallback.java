/*
 * Implements I3.c_2.b_2 by forwarding each a() call, with the stored activity, to the static
 * MainActivity.onUpdateSuccess.
 */
package com.renvenor.renvenor;

public final class MainActivityUpdateSuccessCallback implements I3.c_2.b_2 {
    public final MainActivity activity;

    public MainActivityUpdateSuccessCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        MainActivity.onUpdateSuccess(this.activity);
    }
}
