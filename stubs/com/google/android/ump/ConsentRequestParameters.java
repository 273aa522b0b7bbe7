/*
 * Stand-in for the user-messaging-platform's ConsentRequestParameters (not served here): an
 * empty parameter set built by its Builder.
 */
package com.google.android.ump;

public final class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
