/*
 * Implements I3.b_2.a_2 by passing the stored activity and the received I3.e_2 value to the static
 * MainActivity.onFormError.
 */
package com.renvenor.renvenor;

public final class MainActivityFormErrorCallback implements I3.b_2.a_2 {
    public final MainActivity activity;

    public MainActivityFormErrorCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(I3.e_2 formError) {
        MainActivity.onFormError(this.activity, formError);
    }
}
