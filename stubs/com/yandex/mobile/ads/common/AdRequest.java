/*
 * Stand-in for the Yandex Mobile Ads request (not served here): an empty request built by its
 * Builder.
 */
package com.yandex.mobile.ads.common;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
