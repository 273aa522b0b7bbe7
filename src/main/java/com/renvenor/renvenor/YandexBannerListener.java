/*
 * Passes the Yandex banner's events on to the Google mediation listener of YandexBanner: a failed
 * load is reported with the Yandex error code.
 */
package com.renvenor.renvenor;

import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;

public final class YandexBannerListener implements BannerAdEventListener {
    public final CustomEventBannerListener listener;

    public YandexBannerListener(CustomEventBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        listener.onAdFailedToLoad(error.getCode());
    }
}
