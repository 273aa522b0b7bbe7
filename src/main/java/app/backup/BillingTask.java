/*
 * Runs one of three billing steps for a BillingManager, chosen by the kind given at construction,
 * so each step can be handed to BillingManager.runWhenReady. The query steps refresh product
 * details through BillingManager.queryProductDetails, and kind 0 also asks the client for owned in-app
 * purchases. The launch step reads details already stored in the manager's productDetails map and
 * starts the purchase flow on the manager's activity. The owned purchases kind 0 gets back set the
 * premium state through setPremiumMD; results of a new purchase go to the manager's
 * onPurchasesUpdated.
 */
package app.backup;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

public final class BillingTask implements Runnable {
    public final BillingManager manager;
    /**
     * Selects the step in run(); the BillingManager constructor queues kind 0.
     */
    public final int kind;

    public BillingTask(BillingManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // 0: query product details and owned purchases, 1: query product details, other: launch the purchase flow
        switch (kind) {
            case 0: {
                BillingManager manager_ = this.manager;
                BillingManager.queryProductDetails(manager_);
                QueryPurchasesParams.Builder queryParams = QueryPurchasesParams.newBuilder();
                queryParams.setProductType("inapp");
                // The owned-purchase query uses the "inapp" type, the same type queryProductDetails
                // asks details for.
                manager_.client.queryPurchasesAsync(queryParams.build(), new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult result, List purchases) {
                        // As app.billing.BillingManager.handlePurchases: only an OK answer sets the
                        // premium state, true when a verified, completed premium purchase is
                        // stored; those not acknowledged yet are acknowledged.
                        if (result.getResponseCode() != 0) {
                            return;
                        }
                        boolean isPremium = false;
                        for (Purchase p : (List<Purchase>) purchases) {
                            if (!BillingManager.verifyPurchase(p).booleanValue() || p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                continue;
                            }
                            if (!p.isAcknowledged()) {
                                manager_.client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(), manager_.acknowledgeListener);
                            }
                            isPremium = true;
                        }
                        manager_.premiumActivity.setPremiumMD(isPremium);
                    }
                });
                return;
            }
            case 1: {
                BillingManager.queryProductDetails(this.manager);
                return;
            }
            default: {
                // The map is keyed by product id; if nothing is stored under the premium id, run
                // returns and no flow is launched.
                ProductDetails details = (ProductDetails) manager.productDetails.get("voice_notebook_premium");
                if (details != null) {
                    BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    // setProductDetails also takes the one-time offer's token when there is one.
                    paramsBuilder.setProductDetails(details);
                    BillingFlowParams.ProductDetailsParams productParams = paramsBuilder.build();
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(productParams);
                    // BillingFlowParams.Builder.build checks the list: it must be non-empty and
                    // hold no null.
                    BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
                    flowParams.setProductDetailsParamsList(arrayList);
                    manager.client.launchBillingFlow(manager.activity, flowParams.build());
                    return;
                }
                return;
            }
        }
    }
}
