/*
 * Connects the app to the billing client, keeps product details, and turns purchase results into
 * premium status, analytics bundles and a confirmation dialog. The constructor builds the client
 * with this object as its PurchasesUpdatedListener and queues BillingTask kind 0 through runWhenReady.
 * runWhenReady runs work at once on a ready client and otherwise hands it to startConnection.
 * onPurchasesUpdated checks each purchase with verifyPurchase, acknowledges unacknowledged ones
 * through acknowledgeListener, and unlocks premium on the second activity passed in.
 */
package app.backup;

import app.billing.SignatureVerifier;
import app.prefs.ButtonClickHandler;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvenor.renvenor.MainActivity;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Product details keyed by product id; BillingTask reads the premium product's entry here
     * before launching a purchase.
     */
    public final HashMap productDetails = new HashMap();
    public final AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult result) {
            // The response code follows brand and model after a space, as in
            // app.billing.BillingManager's acknowledge listener.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.BRAND + "|" + Build.MODEL + " " + result.getResponseCode());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Acknowledge");
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    };
    public final BillingClient client;
    public final MainActivity activity;
    public final MainActivity premiumActivity;

    static {
        new HashMap().put("inapp", Arrays.asList(new String[]{"voice_notebook_premium"}));
    }

    /**
     * The first activity becomes activity, used to launch the flow and as analytics context on
     * failure paths; the second becomes premiumActivity, which gets setPremiumMD and the UI changes.
     */
    public BillingManager(MainActivity activity, MainActivity premiumActivity) {
        this.activity = activity;
        PendingPurchasesParams pendingParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        BillingClient.Builder clientBuilder = BillingClient.newBuilder(activity);
        clientBuilder.setListener(this);
        clientBuilder.enablePendingPurchases(pendingParams);
        this.client = clientBuilder.build();
        this.premiumActivity = premiumActivity;
        this.runWhenReady(new BillingTask(this, 0));
    }

    /**
     * Requests details for the single in-app premium product; the answer goes to the listener
     * built with this manager, not to a return value.
     */
    public static void queryProductDetails(BillingManager bm) {
        ArrayList params = new ArrayList();
        QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
        productBuilder.setProductId("voice_notebook_premium");
        productBuilder.setProductType("inapp");
        params.add(productBuilder.build());
        QueryProductDetailsParams.Builder queryParams = QueryProductDetailsParams.newBuilder();
        queryParams.setProductList(params);
        QueryProductDetailsParams finalParams = queryParams.build();
        bm.client.queryProductDetailsAsync(finalParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult detailsResult) {
                // Details are stored by product id; a failed or empty answer leaves the map as it
                // was.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && detailsResult != null && detailsResult.getProductDetailsList() != null) {
                    for (ProductDetails details : detailsResult.getProductDetailsList()) {
                        bm.productDetails.put(details.getProductId(), details);
                    }
                }
            }
        });
    }

    /**
     * Returns TRUE only if SignatureVerifier.verify accepts the purchase's JSON and signature, with
     * an IOException counted as false, and its products contain the premium product id; never
     * returns null. The key is the same placeholder app.billing.BillingManager passes; it is no
     * valid key, so every purchase is refused.
     */
    public static Boolean verifyPurchase(Purchase purchase) {
        boolean v;
        try {
            v = SignatureVerifier.verify("YOUR_BASE64_ENCODED_PUBLIC_KEY", purchase.getOriginalJson(), purchase.getSignature());
        } catch(IOException e){
            v = false;
        }
        if (!v) {
            return Boolean.FALSE;
        }
        return purchase.getProducts().contains("voice_notebook_premium") ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Runs the task on the calling thread when the client is ready; otherwise startConnection gets
     * a listener that runs it once setup answers OK, so a failed setup drops it.
     */
    public final void runWhenReady(Runnable runnable) {
        if (client.isReady()) {
            runnable.run();
        } else {
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                }

                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        runnable.run();
                    }
                }
            });
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        boolean pv;
        MainActivity activity_ = this.activity;
        // Code 0 with a non-null list is the success path; code 0 with a null list falls to the
        // last branch and is reported as not processed.
        if (result.getResponseCode() == 0 && purchases != null) {
            for (Purchase p : (List<Purchase>) purchases) {
                Boolean verified = BillingManager.verifyPurchase(p);
                if (verified.booleanValue()) {
                    // A pending purchase ends the method at once: no acknowledgement, premium flag
                    // or dialog, and later purchases are skipped.
                    if (p.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        return;
                    }
                    // Only purchases not acknowledged yet are acknowledged.
                    pv = p.isAcknowledged();
                    if (!pv) {
                        String pt = p.getPurchaseToken();
                        AcknowledgePurchaseParams.Builder acknowledgeParams = AcknowledgePurchaseParams.newBuilder();
                        acknowledgeParams.setPurchaseToken(pt);
                        this.client.acknowledgePurchase(acknowledgeParams.build(), this.acknowledgeListener);
                    }
                    MainActivity args = this.premiumActivity;
                    args.setPremiumMD(true);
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
                    args.hideDisubscribeItem();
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
        } else if (result.getResponseCode() == 1) {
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
        } else if (result.getResponseCode() == 7) {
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
            temp.append(result.getResponseCode());
            args6.putString("item_id", temp.toString());
            args6.putString("content_type", "purchasenotproc");
            FirebaseAnalytics.getInstance(activity_).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, args6);
        }
    }

}
