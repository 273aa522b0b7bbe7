/*
 * Holds API-level flags and two delay constants, computed once when the class is first loaded, so
 * every reader sees the same values for the life of the process.
 */
package app.ui;

import android.os.Build;

/**
 *
 *      Common flags and values
 *          isSdk31OrLater - true for API 31 or later
 *          isSdkAbove32 - true for API > 32
 */


public abstract class VersionFlags {
    public static final boolean isSdk31OrLater;
    public static final boolean isSdkAbove32;
    public static final int LONG_DELAY;
    public static final int SHORT_DELAY;
    // This build is neither the Google TTS recognizer variant nor the pro build.
    public static final boolean googleTtsVariant = false;
    public static final boolean proVersion = false;
    // Longest span that an edit or a phrase deletion may touch.
    public static final int maxSelectionLength = 5000;
    public static final int maxPhraseLength = 200;
    // Which house-ad listing the fallback ad image opens; 0 is the default listing.
    public static int adVariant;
    static {
        isSdk31OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        // Strictly above 32, which means API 33 and later.
        isSdkAbove32 = Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2;
        LONG_DELAY = 300;
        SHORT_DELAY = 150;
    }
}
