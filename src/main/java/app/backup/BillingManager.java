/*
 * Connects the app to the billing client, keeps product details, and turns purchase results into
 * premium status, analytics bundles and a confirmation dialog. The constructor builds the client
 * with this object as its PurchaseListener and queues BillingTask kind 0 through runWhenReady.
 * runWhenReady runs work at once on a ready client and otherwise hands it to startConnection.
 * onPurchasesUpdated checks each purchase with verifyPurchase, acknowledges unacknowledged ones
 * through acknowledgeListener, and unlocks premium on the second activity passed in.
 */
package app.backup;

import app.prefs.ButtonClickHandler;

import app.tasks.NoteHistory;

import app.ui.ProductBuilder;

import params.ParamsBuilder;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.measurement.F1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvenor.renvenor.MainActivity;

import signin.ConsentHelper;

import androidx.appcompat.app.AlertDialog;
import billing.PurchaseListener;
import billing.PurchaseResult;
import billing.StoreClient;

import callbacks.BillingCallback;

import support.ResponseHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class BillingManager implements PurchaseListener {
    /**
     * Product details keyed by product id; BillingTask reads the premium product's entry here
     * before launching a purchase.
     */
    public final HashMap productDetails = new HashMap();
    public final BillingCallback acknowledgeListener = new BillingCallback(5, this);
    public final StoreClient client;
    public final MainActivity activity;
    public final MainActivity premiumActivity;

    static {
        new HashMap().put("inapp", Arrays.asList(new String[]{"voice_notebook_premium"}));
    }

    /**
     * The first activity becomes activity, used to launch the flow and as analytics context on
     * failure paths; the second becomes premiumActivity, which gets setPremium and the UI changes.
     */
    public BillingManager(MainActivity premiumActivity_, MainActivity mainActivity_) {
        this.activity = premiumActivity_;
        ConsentHelper consentHelper = new ConsentHelper();
        androidx.emoji2.text.e_2 consentPrefs = new androidx.emoji2.text.e_2(premiumActivity_);
        consentPrefs.c = this;
        consentPrefs.a = consentHelper;
        this.client = consentPrefs.a();
        this.premiumActivity = mainActivity_;
        this.runWhenReady(new BillingTask(this, 0));
    }

    /**
     * Requests details for the single in-app premium product; the answer goes to the listener
     * built with this manager, not to a return value.
     */
    public static void queryPurchases(BillingManager bm) {
        ArrayList params = new ArrayList();
        ProductBuilder productBuilder = new ProductBuilder();
        productBuilder.productId = "voice_notebook_premium";
        productBuilder.productType = "inapp";
        params.add(productBuilder.build());
        ResponseHandler queryParams = new ResponseHandler(7);
        queryParams.setItems(params);
        BillingCallback finalParams = queryParams.build();
        bm.client.queryProductDetails(finalParams, new com.google.ads.mediation.d_2(5, bm));
    }

    /**
     * Returns TRUE only if F1_2.b0 returns true for the purchase, with an IOException counted as
     * false, and the string from b() contains the premium product id; never returns null.
     */
    public static Boolean verifyPurchase(Purchase purchase) {
        boolean v;
        try {
            v = F1_2.b0(purchase.a, purchase.b);
        } catch(IOException e){
            v = false;
        }
        if (!v) {
            return Boolean.FALSE;
        }
        return purchase.b().contains("voice_notebook_premium") ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Runs the task on the calling thread when the client is ready; otherwise it is wrapped in a
     * NoteHistory and passed to startConnection instead of being run here.
     */
    public final void runWhenReady(Runnable runnable) {
        StoreClient client = this.client;
        if (client.isReady()) {
            runnable.run();
        } else {
            client.startConnection(new NoteHistory(this, 15, runnable));
        }
    }

    @Override
    public final void onPurchasesUpdated(PurchaseResult result, List purchases) {
        boolean pv;
        MainActivity activity_ = this.activity;
        // Code 0 with a non-null list is the success path; code 0 with a null list falls to the
        // last branch and is reported as not processed.
        if (result.responseCode == 0 && purchases != null) {
            for (Purchase p : (List<Purchase>) purchases) {
                Boolean verified = BillingManager.verifyPurchase(p);
                JSONObject original = p.c;
                if (verified.booleanValue()) {
                    // A purchaseState of 4 ends the method at once: no acknowledgement, premium
                    // flag or dialog, and later purchases are skipped; a missing state defaults to
                    // 1 and handling goes on.
                    if (original.optInt("purchaseState", 1) == 4) {
                        return;
                    }
                    // A missing acknowledged field defaults to true, so only purchases that
                    // explicitly report false are acknowledged.
                    pv = original.optBoolean("acknowledged", true);
                    if (!pv) {
                        String pt = p.a();
                        if (pt == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        ParamsBuilder acknowledgeParams = new ParamsBuilder(2);
                        acknowledgeParams.value = pt;
                        this.client.acknowledgePurchase(acknowledgeParams, this.acknowledgeListener);
                    }
                    MainActivity args = this.premiumActivity;
                    args.setPremium(true);
                    Bundle firebaseBundle = new Bundle();
                    StringBuilder temp = new StringBuilder(512);
                    temp.append(Build.BRAND);
                    temp.append("|");
                    temp.append(Build.MODEL);
                    // Brand and model joined by "|", so brand A and model B give "A|B".
                    firebaseBundle.putString("item_id", temp.toString());
                    firebaseBundle.putString("content_type", "purchasepremium");
                    args.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, firebaseBundle);
                    // 8 is View.GONE, so the ad view is taken out of the layout once premium is
                    // set.
                    args.adView.setVisibility(8);
                    args.refreshViews();
                    // Dialog errors are caught, so the premium state set above stays; the message
                    // goes out in a purchasealertcrush bundle instead.
                    try {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(args);
                        alertBuilder.setTitle(2131951865);
                        alertBuilder.setMessage(2131951864);
                        alertBuilder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(21));
                        alertBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                        alertBuilder.show();
                    } catch (Exception e) {
                        Log.i("kuku", "except=" + e.getMessage());
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", e.getMessage());
                        bundle.putString("content_type", "purchasealertcrush");
                        args.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    }
                    // Only the first verified purchase is handled; each unverified one before it
                    // gets a purchasenotverify bundle and the loop moves on.
                    return;
                } else {
                    Bundle args3 = new Bundle();
                    StringBuilder temp = new StringBuilder(512);
                    temp.append(Build.BRAND);
                    temp.append("|");
                    temp.append(Build.MODEL);
                    args3.putString("item_id", temp.toString());
                    args3.putString("content_type", "purchasenotverify");
                    FirebaseAnalytics.getInstance(activity_).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, args3);
                }
            }
        } else if (result.responseCode == 1) {
            // Code 1 is the user-canceled response; only a purchasecanceled bundle is built and
            // passed on.
            Bundle args4 = new Bundle();
            StringBuilder temp = new StringBuilder(512);
            temp.append(Build.BRAND);
            temp.append("|");
            temp.append(Build.MODEL);
            args4.putString("item_id", temp.toString());
            args4.putString("content_type", "purchasecanceled");
            FirebaseAnalytics.getInstance(activity_).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, args4);
        } else if (result.responseCode == 7) {
            // Code 7 means already owned; premium is not set here.
            Bundle args5 = new Bundle();
            StringBuilder temp = new StringBuilder(512);
            temp.append(Build.BRAND);
            temp.append("|");
            temp.append(Build.MODEL);
            args5.putString("item_id", temp.toString());
            args5.putString("content_type", "purchaseowned");
            FirebaseAnalytics.getInstance(activity_).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, args5);
        } else {
            // Any other code is appended after a space, so brand A, model B and code 6 give "A|B
            // 6".
            Bundle args6 = new Bundle();
            StringBuilder temp = new StringBuilder(512);
            temp.append(Build.BRAND);
            temp.append("|");
            temp.append(Build.MODEL);
            temp.append(" ");
            temp.append(result.responseCode);
            args6.putString("item_id", temp.toString());
            args6.putString("content_type", "purchasenotproc");
            FirebaseAnalytics.getInstance(activity_).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, args6);
        }
    }

}
