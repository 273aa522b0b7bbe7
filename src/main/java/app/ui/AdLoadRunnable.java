/*
 * Runs one of two ad steps, chosen by kind. Kind 0 runs on the thread that ConsentListener starts
 * and drives a one-time setup of the singleton returned by G0_2.e(). Every other kind runs on the
 * UI thread and, unless ads are removed, builds a request, loads it into the activity's adView and
 * attaches an AdEventListener. Kind 0 can post kind 1 to the UI thread itself, when the
 * singleton's d flag is already set.
 */
package app.ui;

import K2.A0_2;
import K2.E0_2;
import K2.F0;
import K2.G0_2;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.Ba;
import com.google.android.gms.internal.ads.Z7;
import com.google.android.gms.internal.ads.u7_2;
import com.google.android.gms.internal.ads.z7_2;
import com.renvenor.renvenor.MainActivity;

// 广告初始化任务（kind为0）与广告请求任务
public final class AdLoadRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public AdLoadRunnable(MainActivity outerClass, int kind) {
        this.kind = kind;
        this.activity = outerClass;
    }

    @Override
    public final void run() {
        // Kind 0 does the shared setup. Every other kind, including the 1 posted from branch 0,
        // builds and loads an ad request.
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                ActivityHolder holder = new ActivityHolder(activity);

                G0_2 mobileAds = G0_2.e();
                Object lock = mobileAds.a;
                // The flags are checked and set under lock a, so at most one caller reaches the
                // setup below. While c is set, each later holder is only appended to b. Once d is
                // set, the caller calls d() and posts a kind 1 runnable instead.
                synchronized (lock) {
                    if (mobileAds.c) {
                        mobileAds.b.add(holder);
                        return;
                    }
                    if (mobileAds.d) {
                        mobileAds.d();
                        activity.runOnUiThread(new AdLoadRunnable(activity, 1));
                        return;
                    }
                    // Setting c before leaving the lock makes any concurrent caller queue its
                    // holder rather than repeat the setup.
                    mobileAds.c = true;
                    mobileAds.b.add(holder);
                }

            // The setup holds a second lock, e, after the first is released, so callers that only
            // queue are not kept waiting. A RemoteException from the first calls is logged, and
            // setup goes on.
            synchronized (mobileAds.e) {
                try {
                    mobileAds.c(activity);
                    mobileAds.f.z1(new F0(0, mobileAds));
                    mobileAds.f.B0(new Ba());
                    mobileAds.g.getClass();
                    mobileAds.g.getClass();
                } catch (RemoteException e) {
                    O2.j_2.j("MobileAdsSettingManager initialization failed", e);
                }
                z7_2.a(activity);
                u7_2 u7Var = z7_2.Ka;
                // Two flag pairs pick where the remaining setup runs: on one of two executors, or
                // on this same background thread when neither pair is true.
                if (((Boolean) Z7.a.s()).booleanValue() && ((Boolean) K2.r_2.d.c.a(u7Var)).booleanValue()) {
                    O2.j_2.d("Initializing on bg thread");
                    O2.b_2.a.execute(new E0_2(mobileAds, activity, 0));
                } else if (((Boolean) Z7.b.s()).booleanValue() && ((Boolean) K2.r_2.d.c.a(u7Var)).booleanValue()) {
                    O2.b_2.b.execute(new E0_2(mobileAds, activity, 1));
                } else {
                    O2.j_2.d("Initializing on calling thread");
                    mobileAds.b(activity);
                }
            }
                break;
            }
            default: {
                MainActivity activity = this.activity;
                // When ads are removed, nothing is requested and no listener is attached.
                if (!activity.adsRemoved) {
                    W1.j_2 adObject = new W1.j_2(7);
                    ((A0_2) adObject.c).h = "android_studio:ad_template";
                    E2.e_2 adRequest = new E2.e_2(adObject);
                    activity.adView.a(adRequest);
                    // The listener is set right after the load call. AdEventListener then chooses
                    // between adView and the fallback adImage.
                    activity.adView.setAdListener(new AdEventListener(activity));
                }
                break;
            }
        }
    }
}
