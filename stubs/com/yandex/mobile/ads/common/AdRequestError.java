/*
 * Stand-in for the Yandex Mobile Ads load error (not served here): only its code.
 */
package com.yandex.mobile.ads.common;

public final class AdRequestError {
    private final int code;

    public AdRequestError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
