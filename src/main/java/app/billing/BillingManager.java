/*
 * Connects to Google Play Billing, loads the premium one-time product's details and the user's
 * stored purchases, and turns purchase results into PurchaseListener calls and analytics events.
 * The constructor builds the client and runs queryPurchases at once. Every request goes through
 * runWhenConnected, which runs it immediately on a ready client or starts a connection and runs it
 * after a successful setup. Product details arrive asynchronously in productDetailsMap, which
 * getPremiumPrice and launchPurchaseFlow read, so both see nothing until that query has answered.
 * New purchases come through onPurchasesUpdated and stored ones through handlePurchases, and both
 * verify and acknowledge them the same way.
 */
package app.billing;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager implements PurchasesUpdatedListener
{
    /**
     * The only product id this class queries, buys and accepts; isPurchaseValid rejects any
     * purchase that doesn't list it.
     */
    private static final String PREMIUM_UPGRADE_APP_SKU = "voice_notebook_premium";
    /**
     * Static map from product type to product ids, filled once in the static block below and
     * shared by every instance.
     */
    private static final HashMap<String, List<String>> skuMap = new HashMap<>();
    /**
     * Details keyed by product id, written by the details response callback and read by
     * getPremiumPrice and launchPurchaseFlow; each successful query replaces entries and none are
     * ever removed.
     */
    private Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    // Billing client, connection, cached data
    public final BillingClient billingClient;
    // Listener for the results of acknowledging a purchase; reports them to analytics
    private AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener()
    {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult result)
        {
            // Stats
            Bundle bundle = new Bundle();
            // The response code is appended to brand and model, so a device with brand "b", model
            // "m" and code 0 logs "b|m 0"; activity is read here, which the constructor sets
            // before any acknowledge can be sent.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.BRAND + "|" + Build.MODEL + " " + result.getResponseCode());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Acknowledge");
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    };
    /**
     * Used as the analytics context and as the activity the purchase screen is launched from.
     */
    private final Activity activity;
    /**
     * Receives onBillingConnected, onPremiumPurchased and onPremiumStateChecked.
     */
    private final PurchaseListener listener;

    static
    {
        // Registers the premium id under the "inapp" product type.
        skuMap.put("inapp", Arrays.asList(PREMIUM_UPGRADE_APP_SKU));
    }

    /**
     * The client is built with this object as its purchase listener and with pending one-time
     * purchases enabled, so purchases not completed yet still reach onPurchasesUpdated with state
     * PENDING.
     */
    public BillingManager(Activity activity, PurchaseListener listener)
    {
        this.activity = activity;
        PendingPurchasesParams params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases(params).build();
        // listener is assigned before queryPurchases, so the connection and query callbacks that
        // call starts find it set.
        this.listener = listener;
        queryPurchases();
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List purchases)
    {
        // Only an OK result with a non-null list is processed; every other code just logs an
        // analytics event, so cancellations and errors call no PurchaseListener method.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
        {
            for (Purchase purchase : (List<Purchase>) purchases)
            {
                // A purchase failing the signature or product check is logged as
                // "purchasenotverify" and skipped, so a later purchase in the list can still
                // count.
                if (!isPurchaseValid(purchase))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.BRAND + "|" + Build.MODEL);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "purchasenotverify");
                    FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    continue;
                }
                // Acknowledge and mark item as purchased
                switch (purchase.getPurchaseState())
                {
                    case Purchase.PurchaseState.PURCHASED:
                        // Acknowledge the purchase if it hasn't already been acknowledged.
                        if (!purchase.isAcknowledged())
                        {
                            AcknowledgePurchaseParams acknowledgeParams =
                                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                            // Acknowledging is asynchronous and its outcome only reaches
                            // acknowledgeListener; an already acknowledged purchase is not sent
                            // again.
                            billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
                        }
                        // onPremiumPurchased fires while the acknowledgement may still be in
                        // flight, and the return ends processing at the first completed valid
                        // purchase, so it is called at most once per update.
                        listener.onPremiumPurchased();
                        return;
                    // PENDING and UNSPECIFIED_STATE leave the switch without notifying anyone;
                    // premium is granted only when a later update reports PURCHASED.
                    case Purchase.PurchaseState.PENDING:
                        break;
                    case Purchase.PurchaseState.UNSPECIFIED_STATE:
                        break;
                }
                // Stop at the first verified purchase that is not completed
                break;
            }
        }
        else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
        {
            // Stats
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.BRAND + "|" + Build.MODEL);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "purchasecanceled");
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
        else if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
        {
            // Stats
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.BRAND + "|" + Build.MODEL);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "purchaseowned");
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
        else
        {
            // Stats
            Bundle bundle = new Bundle();
            // Unlike the cancel and owned events, unexpected results carry the numeric response
            // code in ITEM_ID so they can be told apart.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.BRAND + "|" + Build.MODEL + " " + result.getResponseCode());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "purchasenotproc");
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    /**
     * Query Google Play Billing for existing purchases
     */
    private void queryPurchases()
    {
        // Bundling the details query with the purchases query lets one connection attempt serve
        // both.
        Runnable queryToExecute = new Runnable()
        {
            @Override
            public void run()
            {
                // Both requests are issued back to back without waiting, so their callbacks may
                // arrive in either order.
                queryProductDetails();
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                        new PurchasesResponseListener()
                        {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult result, List purchasesList)
                            {
                                // On a non-OK code the response is only logged;
                                // onPremiumStateChecked is not called, so the listener gets no
                                // premium state from this query.
                                if (billingClient == null || result.getResponseCode() != BillingClient.BillingResponseCode.OK)
                                {
                                    Log.w("BillingManager", "Billing client was null or result code ("
                                            + result.getResponseCode() + ") was bad - quitting");
                                    return;
                                }
                                // Update purchases inventory with new list of items purchased
                                handlePurchases(purchasesList);
                            }
                        }
                );
            }
        };
        // If the connection setup fails, neither query runs and nothing is reported.
        runWhenConnected(queryToExecute);
    }

    /**
     * Query Google Play Billing for existing products
     */
    private void queryProductDetails()
    {
        // Asks for the single premium product as an INAPP product.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PREMIUM_UPGRADE_APP_SKU)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(productDetailsParams, new ProductDetailsResponseListener()
        {
            @Override
            public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult detailsResult)
            {
                // A failed or empty response leaves the map unchanged, so a price loaded earlier
                // stays available.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && detailsResult != null)
                {
                    List<ProductDetails> list = detailsResult.getProductDetailsList();
                    if (list != null)
                    {
                        for (ProductDetails product : list)
                        {
                            productDetailsMap.put(product.getProductId(), product);
                        }
                    }
                }
            }
        });
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the UI/data layer.
     *
     * @param purchases List of purchases returned from the library.
     */
    private void handlePurchases(List purchases)
    {
        // Starts false, so an empty list, or one holding only pending or unverified purchases,
        // reports not premium.
        boolean isPremiumPurchased = false;
        for (Purchase purchase : (List<Purchase>) purchases)
        {
            if (!isPurchaseValid(purchase))
            {
                continue;
            }
            // Purchases that are not completed are neither acknowledged nor counted.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
            {
                continue;
            }
            // Acknowledge item if it's not already acknowledged
            if (!purchase.isAcknowledged())
            {
                AcknowledgePurchaseParams acknowledgeParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // Unlike onPurchasesUpdated, the loop continues after acknowledging, so every
                // completed valid purchase in the list is acknowledged.
                billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
            }
            isPremiumPurchased = true;
        }
        // Called exactly once per successful query, whether or not anything matched.
        listener.onPremiumStateChecked(isPremiumPurchased);
    }

    /**
     * Ensures that the Billing Client is connected and executes pending requests if connection
     * was successful
     *
     * @param onConnected Query to execute after connection succeeded
     */
    private void runWhenConnected(Runnable onConnected)
    {
        // On a ready client the request runs at once on the caller's thread.
        if (billingClient.isReady())
        {
            if (onConnected != null)
            {
                onConnected.run();
            }
            return;
        }
        // If billing service was disconnected, try to reconnect 1 time
        billingClient.startConnection(new BillingClientStateListener()
        {
            // Nothing happens on disconnect; isReady then returns false, so the next
            // runWhenConnected call starts a new connection.
            @Override
            public void onBillingServiceDisconnected()
            {
            }

            @Override
            public void onBillingSetupFinished(BillingResult result)
            {
                // If setup fails, the runnable is dropped and onBillingConnected is not called, so
                // the caller gets no signal.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    // Making connection established
                    listener.onBillingConnected();
                    if (onConnected != null)
                    {
                        onConnected.run();
                    }
                }
            }
        });
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    private boolean verifySignature(String signedData, String signature)
    {
        // SignatureVerifier checks the purchase JSON against its signature; an IOException counts
        // as a failed check, so the purchase is rejected.
        try
        {
            return SignatureVerifier.verify("YOUR_BASE64_ENCODED_PUBLIC_KEY", signedData, signature);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Valid only when the signature verifies and the product list contains the premium id; a
     * correctly signed purchase of any other product is refused.
     */
    private Boolean isPurchaseValid(Purchase purchase)
    {
        if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature()))
        {
            return false;
        }
        // Validate the product IDs.
        if (purchase.getProducts().contains(PREMIUM_UPGRADE_APP_SKU))
        {
            return true;
        }
        return false;
    }

    /**
     * Releases resources and kills the connection to Play Store
     */
    public void endConnection()
    {
        // Only a ready client is shut down; one that never connected is left as it is.
        if (billingClient != null && billingClient.isReady())
        {
            billingClient.endConnection();
        }
    }

    /**
     * Returns Play's formatted price for the premium one-time offer, or null while details are not
     * loaded or when the product has no one-time offer, so callers must handle null.
     */
    public String getPremiumPrice()
    {
        ProductDetails productDetails = productDetailsMap.get(PREMIUM_UPGRADE_APP_SKU);
        if (null != productDetails)
        {
            ProductDetails.OneTimePurchaseOfferDetails meta = productDetails.getOneTimePurchaseOfferDetails();
            if (null != meta)
            {
                return meta.getFormattedPrice();
            }
        }
        return null;
    }

    /**
     * Reloads product details only, without re-checking purchases, for example to fetch the price
     * after an earlier query failed.
     */
    public void refreshProductDetails()
    {
        Runnable queryToExecute = new Runnable()
        {
            @Override
            public void run()
            {
                queryProductDetails();
            }
        };
        runWhenConnected(queryToExecute);
    }

    /**
     * The flow starts only once details are cached; a call made before the details response
     * arrives does nothing. The outcome comes back through onPurchasesUpdated, not here.
     */
    public void launchPurchaseFlow()
    {
        Runnable billingFlow = new Runnable()
        {
            @Override
            public void run()
            {
                ProductDetails productDetails = productDetailsMap.get(PREMIUM_UPGRADE_APP_SKU);
                if (null == productDetails)
                {
                    return;
                }
                BillingFlowParams.ProductDetailsParams productDetailsParamsList =
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();
                // Launch the billing flow
                List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
                list.add(productDetailsParamsList);
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build();
                // The billing screen is shown over activity; the returned result is not checked.
                billingClient.launchBillingFlow(activity, flowParams);
            }
        };
        runWhenConnected(billingFlow);
    }
}
