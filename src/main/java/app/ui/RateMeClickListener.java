/*
 * Click handler that logs an analytics event and then opens a rating page. It tries the market URI
 * first and uses the fallback URI when no app handles the first one.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.util.BundleBuilder;

import com.renvenor.renvenor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class RateMeClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Uri fallbackUri;
    public final Uri marketUri;

    public RateMeClickListener(MainActivity activity, Uri marketUri, Uri fallbackUri) {
        this.activity = activity;
        this.marketUri = marketUri;
        this.fallbackUri = fallbackUri;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Bundle bundle = BundleBuilder.of("item_id", "btnRateMe", "content_type", "btnRateMe");
        activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        // Only this first intent gets the extra flags; the fallback intent is sent without them.
        Intent intent = new Intent(Intent.ACTION_VIEW, this.marketUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, this.fallbackUri));
        }
    }
}
