/*
 * Custom-event banner for the Google Mobile Ads mediation interface that serves ads from the
 * Yandex Mobile Ads SDK. requestBannerAd reads the ad unit id from the serverValues JSON, then
 * sizes and loads a BannerAdView whose events go to an i built around the listener. A bad
 * parameter string reports a load failure instead of loading. The view is kept in a field so that
 * onDestroy can release it.
 */
package com.renvenor.renvenor;

import E2.f_2;

import Q2.d_2;
import Q2.h_2;

import R2.b_2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.internal.ads.nr;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import e3.i;

import org.json.JSONObject;

import q0.j_2;

import t3.g_2;

public class YandexBanner implements CustomEventBanner {

    /**
     * Null until requestBannerAd runs, which is why onDestroy checks it first.
     */
    public BannerAdView bannerAdView;

    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestBannerAd(
            Context context,
            b_2 listener,
            String serverValues,
            f_2 adSize,
            d_2 mediation,
            Bundle extras) {

        Log.d("kuku",adSize.a+"x"+adSize.b);
        bannerAdView = new BannerAdView(context);
        try {
            // serverValues must be JSON with a string "ad_unit_id"; for example,
            // {"ad_unit_id":"X"} sets unit X. A parse error or a missing key jumps to the catch.
            JSONObject serverValuesJson = new JSONObject(serverValues);
            String adUnitId = serverValuesJson.getString("ad_unit_id");
            bannerAdView.setAdUnitId(adUnitId);
        } catch (Exception e) {


            // The failure is built with code 0 and the message "Invalid server parameters", and
            // the method returns before any load is requested.
            j_2 loadAdError = new j_2(0, "Invalid server parameters", "Yandex", null);
            g_2 listene2 = (g_2) listener;
            listene2.getClass();
            O2.j_2.d("Custom event adapter called onAdFailedToLoad.");
            ((nr) ((h_2)listene2.d)).f(loadAdError);



            return;
        }

        // The incoming adSize only reaches the log; the banner is always sized 320 by 50.
        bannerAdView.setAdSize(BannerAdSize
                .fixedSize(context, 320,50));
        // Add a listener
        bannerAdView.setBannerAdEventListener(new i(this, listener, 14, false));
        // Request a new ad
        bannerAdView.loadAd(new AdRequest.Builder().build());
    }
}
