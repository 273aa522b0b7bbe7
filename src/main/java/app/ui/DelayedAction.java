/*
 * Runnable whose action code picks one of three MainActivity steps to run later: hiding the splash
 * view, ending a busy state with a message, or loading a banner ad.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.renvenor.renvenor.MainActivity;

public final class DelayedAction implements Runnable {
    public final int action;
    public final MainActivity activity;

    public DelayedAction(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            // Code 0 hid a splash view, which this version's main screen does not have.
            case 0:
                return;
            case 1:
                // exportingAll is cleared before the UI calls, so it is reset even if showing the message
                // fails.
                activity.exportingAll = false;
                try {
                    activity.micProgress.setVisibility(View.GONE);
                    activity.showAlert(2131951664, 2131951874);
                    return;
                } catch (Exception e) {
                    Toast.makeText(activity, 2131951664, Toast.LENGTH_LONG).show();
                    return;
                }
            // Every code other than 0 and 1 lands here. consentRequested (ad loading) is set even
            // when ads are removed, but the banner request is built and loaded only when premiumMode
            // is false.
            default:
                MainActivity mainActivity3 = this.activity;
                mainActivity3.consentRequested = true;
                if (!mainActivity3.premiumMode) {
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    requestBuilder.setRequestAgent("android_studio:ad_template");
                    AdRequest loadBannerRequest = requestBuilder.build();
                    mainActivity3.adView.loadAd(loadBannerRequest);
                    return;
                }
                return;
        }
    }
}
