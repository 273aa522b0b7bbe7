/*
 * Custom-event banner for the Google Mobile Ads mediation interface that serves ads from the
 * Yandex Mobile Ads SDK. requestBannerAd reads the ad unit id from the serverValues JSON, then
 * sizes and loads a BannerAdView whose events go to a YandexBannerListener built around the
 * listener. A bad parameter string reports a load failure instead of loading. The view is kept in a field so that
 * onDestroy can release it.
 */
package com.renvenor.renvenor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import org.json.JSONObject;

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
            CustomEventBannerListener listener,
            String serverValues,
            AdSize adSize,
            MediationAdRequest mediation,
            Bundle extras) {

        Log.d("kuku",adSize.getWidth()+"x"+adSize.getHeight());
        bannerAdView = new BannerAdView(context);
        try {
            // serverValues must be JSON with a string "ad_unit_id"; for example,
            // {"ad_unit_id":"X"} sets unit X. A parse error or a missing key jumps to the catch.
            JSONObject serverValuesJson = new JSONObject(serverValues);
            String adUnitId = serverValuesJson.getString("ad_unit_id");
            bannerAdView.setAdUnitId(adUnitId);
        } catch (Exception e) {


            // The failure is reported with code 0 (internal error), and the method returns before
            // any load is requested.
            listener.onAdFailedToLoad(com.google.android.gms.ads.AdRequest.ERROR_CODE_INTERNAL_ERROR);



            return;
        }

        // The incoming adSize only reaches the log; the banner is always sized 320 by 50.
        bannerAdView.setAdSize(BannerAdSize
                .fixedSize(context, 320,50));
        // Add a listener
        bannerAdView.setBannerAdEventListener(new YandexBannerListener(listener));
        // Request a new ad
        bannerAdView.loadAd(new AdRequest.Builder().build());
    }
}
