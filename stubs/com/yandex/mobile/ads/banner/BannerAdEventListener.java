/*
 * Stand-in for the Yandex Mobile Ads banner listener (not served here): the one event that the
 * stand-in banner view reports, a failed load.
 */
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;

public interface BannerAdEventListener {
    void onAdFailedToLoad(AdRequestError error);
}
