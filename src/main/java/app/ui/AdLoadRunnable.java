/*
 * Runs one of two ad steps, chosen by kind. Kind 0 runs on the thread that ConsentListener starts
 * and initializes the Mobile Ads SDK; its AdsInitListener posts kind 1 to the UI thread once the
 * SDK is ready. Every other kind runs on the UI thread and, unless ads are removed (premium), builds
 * a request, loads it into the activity's adView and attaches an AdEventListener.
 */
package app.ui;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.renvenor.renvenor.MainActivity;

// 广告初始化任务（kind为0）与广告请求任务
public final class AdLoadRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public AdLoadRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kind 0 does the shared setup. Every other kind, including the 1 that AdsInitListener posts,
        // builds and loads an ad request.
        switch (kind) {
            case 0: {
                AdsInitListener listener = new AdsInitListener(activity);
                // The SDK keeps one setup: a later call only waits for it, and a call after it has
                // finished hears back at once. Either way the listener posts kind 1 to the UI thread.
                MobileAds.initialize(activity, listener);
                break;
            }
            default: {
                // When ads are removed, nothing is requested and no listener is attached.
                if (!activity.premiumMode) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.setRequestAgent("android_studio:ad_template");
                    AdRequest adRequest = builder.build();
                    activity.adView.loadAd(adRequest);
                    // The listener is set right after the load call. AdEventListener then chooses
                    // between adView and the fallback adImage.
                    activity.adView.setAdListener(new AdEventListener(activity));
                }
                break;
            }
        }
    }
}
