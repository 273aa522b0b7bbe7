/*
 * Reacts to ad view events. On load, it records the event and swaps the fallback image for the ad
 * view. On failure, it records a shortened error, shows a fallback image and schedules the
 * activity's refresh task for 60 seconds later. On open, it only records the event. The activity's
 * consentRequested (ad loading), adsLoaded and isStopped flags decide what each event changes.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvenor.renvenor.MainActivity;
import com.renvenor.renvenor.R;

import app.util.BundleBuilder;

// 广告事件监听
public final class AdEventListener extends AdListener {
    public final MainActivity activity;

    public AdEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(int adError) {
        DelayedAction refreshTask = activity.refreshTask;
        Handler handler = activity.handler;
        // consentRequested is cleared first, so the flag drops even when the fallback branch below
        // is skipped.
        activity.consentRequested = false;
        Log.d("kuku", "onfailedtolad=" + String.valueOf(adError));
        String str = "adfailed=" + String.valueOf(adError);
        // The analytics value is cut to at most 98 characters.
        Bundle bundle = BundleBuilder.of(
                "item_id", str.substring(0, Math.min(98, str.length())),
                "content_type", "ads"
        );
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        // Once an ad has loaded, or while ads are paused, a failure leaves the views as they are
        // and schedules no retry. Removing the callback before posting keeps at most one pending
        // refresh, due 60000 ms later.
        if (!activity.adsLoaded && !activity.isStopped) {
            activity.adView.setVisibility(View.GONE);
            activity.adImage.setImageResource(R.drawable.ad_fallback);
            activity.adImage.setVisibility(View.VISIBLE);
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 60000);
        }
    }

    @Override
    public final void onAdLoaded() {
        Log.i("kuku", "ad loaded");
        activity.consentRequested = false;
        activity.adsLoaded = true;
        Bundle bundle = BundleBuilder.of(
                "item_id", "adloaded",
                "content_type", "ads"
        );
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        activity.adImage.setVisibility(View.GONE);
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdOpened() {
        Bundle bundle = BundleBuilder.of(
                "item_id", "adopened",
                "content_type", "ads"
        );
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
