/*
 * Writes verbose ad log lines under the "Ads" tag, gated by isVerbose, which needs both
 * LogBase.isLoggable(2) and a true d8.a flag value. Messages longer than 4000 characters are split
 * by LogBase.splitter and logged one chunk at a time.
 */
package app.prefs;

import android.util.Log;

import com.google.android.gms.internal.ads.Fs;
import com.google.android.gms.internal.ads.Hu;
import com.google.android.gms.internal.ads.Iu;
import com.google.android.gms.internal.ads.d8;

import java.util.Iterator;

import logging.LogBase;

public abstract class AdLog extends LogBase {
    public static void logVerbose(String str) {
        if (isVerbose()) {
            // A message of exactly 4000 characters is still logged in one call; splitting starts
            // at 4001.
            if (str != null && str.length() > 4000) {
                // long messages are logged in chunks; chunks after the first are tagged "Ads-cont"
                Fs splitter = LogBase.splitter;
                Iterator iterator = ((Iu) splitter.c).g(splitter, str);
                boolean first = true;
                while (true) {
                    Hu chunks = (Hu) iterator;
                    if (!chunks.hasNext()) {
                        // Returning here skips the single-line call below, so a long message is
                        // not logged a second time in full.
                        return;
                    }
                    String chunk = (String) chunks.next();
                    if (first) {
                        Log.v("Ads", chunk);
                    } else {
                        Log.v("Ads-cont", chunk);
                    }
                    first = false;
                }
            }
            Log.v("Ads", str);
        }
    }

    public static void logVerboseWithThrowable(String str, Throwable th) {
        if (isVerbose()) {
            Log.v("Ads", str, th);
        }
    }

    /**
     * Whether verbose ad logging is enabled.
     * @return True if verbose allowed, false otherwise.
     */
    public static boolean isVerbose() {
        // 2 matches Log.VERBOSE; both conditions must hold, so the flag alone cannot enable
        // output.
        if (LogBase.isLoggable(2) && ((Boolean) d8.a.s()).booleanValue()) {
            return true;
        }
        return false;
    }
}
