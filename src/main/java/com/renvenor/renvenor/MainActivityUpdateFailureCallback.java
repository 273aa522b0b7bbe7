/*
 * Implements I3.c_2.a_2 by forwarding each a(formError) call, with the stored activity, to the
 * static MainActivity.onUpdateFailure.
 */
package com.renvenor.renvenor;

public final class MainActivityUpdateFailureCallback implements I3.c_2.a_2 {
    public final MainActivity activity;

    public MainActivityUpdateFailureCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(I3.e_2 formError) {
        MainActivity.onUpdateFailure(this.activity, formError);
    }
}
