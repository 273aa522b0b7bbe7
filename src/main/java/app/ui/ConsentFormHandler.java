/*
 * Handles the two callbacks of a consent flow for MainActivity. a() either reports straight to a
 * ConsentListener when a first check passes, or builds a form loader and hands it success and
 * failure listeners that both lead to that ConsentListener. c() records a failed attempt as a
 * Firebase Analytics event and a warning log line.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvenor.renvenor.MainActivity;

import n2.z0_2;

public final class ConsentFormHandler implements o4.c_2, o4.b_2 {
    public final MainActivity activity;

    
    public ConsentFormHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        MainActivity m_activity = activity;
        ConsentListener listener = new ConsentListener(m_activity);
        // When this check is true no form is loaded and the listener is called with null at once.
        if (((x3.M_2) ((x3.H_2) x3.b_2.a(m_activity).h).h()).a()) {
            listener.a(null);
            return;
        }
        x3.j_2 formSource = (x3.j_2) ((x3.H_2) x3.b_2.a(m_activity).f).h();
        x3.u_2.a();
        o7.c_2 successListener = new o7.c_2(m_activity, listener);
        e5.d_2 failureListener = new e5.d_2(16, listener);
        x3.u_2.a();
        x3.k_2 formData = (x3.k_2) formSource.c.get();
        // With no form data, the failure listener gets an error built with code 3 and no loader is
        // created.
        if (formData == null) {
            failureListener.b(new x3.L_2(3, "No available form can be built.").a());
            return;
        }
        // Wire up the form loader from the SDK's component graph
        x3.c_2 holder = (x3.c_2) formSource.a.h();
        x3.b_2 components = holder.a;
        B0.b_2 sharedFactory = (B0.b_2) components.c;
        x3.H_2 firstProvider = x3.H_2.a(new h.u_2(13, sharedFactory));
        B0.b_2 formDataFactory = new B0.b_2(formData);
        e5.d_2 delegate = new e5.d_2(17);
        B0.b_2 sharedFactory2 = (B0.b_2) components.c;
        x3.H_2 providerG = (x3.H_2) components.g;
        x3.e_2 providerI = (x3.e_2) components.i;
        x3.H_2 providerD = (x3.H_2) components.d;
        z0_2 innerFactory = new z0_2(sharedFactory2, firstProvider, providerG, providerI, delegate, providerD, 9);
        e3.i combined = new e3.i(firstProvider, 20, innerFactory);
        x3.H_2 providerE = (x3.H_2) components.e;
        x3.H_2 loaderProvider = x3.H_2.a(new z0_2(sharedFactory2, providerE, firstProvider, providerD, formDataFactory, combined, 8));
        // delegate.c is set once, here, before delegate.h() is used; a value already present stops
        // the call with IllegalStateException.
        if ((x3.H_2) delegate.c != null) {
            throw new IllegalStateException();
        }
        delegate.c = loaderProvider;
        ((x3.i) delegate.h()).b(successListener, failureListener);
    }

    @Override
    public void c(V1.b_2 bVar) {
        MainActivity m_activity = activity;
        Bundle bundle = new Bundle();
        // The error's b text becomes part of item_id, with content type "ads"; the warning log
        // also puts the error's a value before it.
        String fullText = bVar.b;
        String output = "concent fail error=" + fullText;
        bundle.putString("item_id", output);
        bundle.putString("content_type", "ads");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(m_activity);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        Log.w("kuku", "concent fail error=".concat(bVar.a + ": " + fullText));
    }
}
