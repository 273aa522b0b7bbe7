/*
 * A Ut handler that catches failures during message processing. handleMessage reports any
 * Exception to the ads runtime under the name "AdMobHandler.handleMessage" and swallows it. a()
 * passes the Throwable to CrashReporter when a context exists and the k8.b flag is true, then
 * rethrows it.
 */
package app.prefs;

import ads.AdsServices;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.ads.Ut;
import com.google.android.gms.internal.ads.k8;

import crash.CrashReporter;

public final class AdHandler extends Ut {

    public AdHandler(Looper looper, int n) {
        super(looper, n);
    }

    @Override
    public final void handleMessage(final Message message) {
        try {
            super.handleMessage(message);
        }
        catch (final Exception ex) {
            // The exception is not rethrown, so the looper goes on to the next message.
            AdsServices.instance.runtime.reportException("AdMobHandler.handleMessage", ex);
        }
    }



    @Override
    public final void a(final Message message) {
        try {
            super.a(message);
        }
        catch (final Throwable t) {
            final AdsServices services = AdsServices.instance;
            final NoticeDialogListener notices = services.notices;
            final Context context = services.runtime.context;
            reportCrash: {
                if (context != null) {
                    try {
                        if (!((Boolean) k8.b.s()).booleanValue()) {
                            break reportCrash;
                        }
                    }
                    catch (final IllegalStateException ex) {
                        // If reading the flag throws IllegalStateException, the report is skipped
                        // instead of replacing the original throwable.
                        break reportCrash;
                    }
                    CrashReporter.report(context, t);
                }
            }
            // Rethrown on every path, whether or not a report was made.
            throw t;
        }
    }
}
