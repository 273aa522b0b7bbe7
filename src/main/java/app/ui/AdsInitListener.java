/*
 * Wraps the activity for the Mobile Ads SDK setup, which calls it back once setup is done; it then
 * posts the ad request (AdLoadRunnable kind 1) to the UI thread.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.renvenor.renvenor.MainActivity;

// 广告初始化回调，持有Activity
public final class AdsInitListener implements OnInitializationCompleteListener {
    public final MainActivity activity;

    public AdsInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        activity.runOnUiThread(new AdLoadRunnable(activity, 1));
    }
}
