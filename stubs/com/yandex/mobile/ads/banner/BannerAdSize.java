/*
 * Stand-in for the Yandex Mobile Ads banner size (not served here): the stand-in view ignores
 * the size it is given.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    public static BannerAdSize fixedSize(Context context, int width, int height) {
        return new BannerAdSize();
    }
}
