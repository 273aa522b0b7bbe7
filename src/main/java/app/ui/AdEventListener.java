/*
 * Reacts to ad view events. On load, it records the event and swaps the fallback image for the ad
 * view. On failure, it records a shortened error, shows a fallback image and schedules the
 * activity's refresh task for 60 seconds later. On open, it only records the event. The activity's
 * adLoading, adLoaded and adsPaused flags decide what each event changes.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvenor.renvenor.MainActivity;

// 广告事件监听
public final class AdEventListener extends E2.b_2 {
    public final MainActivity activity;

    public AdEventListener(MainActivity outerClass) {
        activity = outerClass;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b(E2.j_2 adError) {
        MainActivity activity = this.activity;
        DelayedAction refreshTask = activity.refreshTask;
        Handler handler = activity.handler;
        // adLoading is cleared first, so the flag drops even when the fallback branch below is
        // skipped.
        activity.adLoading = false;
        Log.d("kuku", "onfailedtolad=" + adError.toString());
        String str = "adfailed=" + adError.toString();
        // The analytics value is cut to at most 98 characters. A 150-character error keeps its
        // first 98, and a 40-character one stays whole.
        Bundle bundle = A1.a_2.f(
                "item_id", str.substring(0, Math.min(98, str.length())),
                "content_type", "ads"
        );
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        // Once an ad has loaded, or while ads are paused, a failure leaves the views as they are
        // and schedules no retry. Removing the callback before posting keeps at most one pending
        // refresh, due 60000 ms later.
        if (!activity.adLoaded && !activity.adsPaused) {
            activity.adView.setVisibility(View.GONE);
            activity.adImage.setImageResource(android.support.v4.media.session.a_2.i());
            activity.adImage.setVisibility(View.VISIBLE);
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 60000);
        }
    }

    @Override
    public final void i() {
        Log.i("kuku", "ad loaded");
        MainActivity activity = this.activity;
        activity.adLoading = false;
        activity.adLoaded = true;
        Bundle bundle = A1.a_2.f(
                "item_id", "adloaded",
                "content_type", "ads"
        );
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        activity.adImage.setVisibility(View.GONE);
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void k() {
        Bundle bundle = A1.a_2.f(
                "item_id", "adopened",
                "content_type", "ads"
        );
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
