/*
 * Runs one of three billing steps for a BillingManager, chosen by the kind given at construction,
 * so each step can be handed to BillingManager.runWhenReady. The query steps refresh product
 * details through BillingManager.queryPurchases, and kind 0 also asks the client for owned in-app
 * purchases. The launch step reads details already stored in the manager's productDetails map and
 * starts the purchase flow on the manager's activity. Purchase results are not handled here; the
 * client reports them to the manager's onPurchasesUpdated.
 */
package app.backup;

import android.text.TextUtils;

import app.tasks.FlowParams;

import billing.ProductInfo;
import billing.ProductParams;
import billing.UpdateParams;

import com.google.android.gms.internal.play_billing.q_2;

import params.ParamsBuilder;

import purchase.ProductParamsBuilder;

import support.ResponseHandler;

import java.util.ArrayList;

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
                BillingManager.queryPurchases(manager_);
                ParamsBuilder queryParams = new ParamsBuilder(3);
                queryParams.value = "inapp";
                // The owned-purchase query uses the "inapp" type, the same type queryPurchases
                // asks details for.
                manager_.client.queryOwnedPurchases(queryParams.build(), new ResponseHandler(5, this));
                return;
            }
            case 1: {
                BillingManager.queryPurchases(this.manager);
                return;
            }
            default: {
                BillingManager manager = this.manager;
                // The map is keyed by product id; if nothing is stored under the premium id, run
                // returns and no flow is launched.
                ProductInfo details = (ProductInfo) manager.productDetails.get("voice_notebook_premium");
                if (details != null) {
                    ProductParamsBuilder paramsBuilder = new ProductParamsBuilder(15);
                    paramsBuilder.productDetails = details;
                    // The offer token is copied only when a one-time offer exists and its token is
                    // non-null; otherwise it is left unset here.
                    if (details.getOneTimeOffer() != null) {
                        String str = details.getOneTimeOffer().offerToken;
                        if (str != null) {
                            paramsBuilder.offerToken = str;
                        }
                    }
                    ProductParams productParams = new ProductParams(paramsBuilder);
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(productParams);
                    // The list is copied before validation, so the checks below and the flow
                    // params both work on the copy.
                    ArrayList arrayList2 = new ArrayList(arrayList);
                    boolean isEmpty = arrayList2.isEmpty();
                    if (isEmpty) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    for (Object item : arrayList2) {
                        if (item == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                    }
                    FlowParams flowParams = new FlowParams(0);
                    // True only when the first product's JSON has a non-empty packageName;
                    // optString returns an empty string for a missing key, which gives false.
                    flowParams.hasPackageName = !isEmpty && !((ProductParams) arrayList2.get(0)).productDetails.json.optString("packageName").isEmpty();
                    boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                    boolean isEmpty2 = TextUtils.isEmpty(null);
                    if (hasOldPurchase && !isEmpty2) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    flowParams.updateParams = new UpdateParams(0);
                    flowParams.extraItems = new ArrayList();
                    flowParams.productParamsList = q_2.r(arrayList2);
                    manager.client.launchBillingFlow(manager.activity, flowParams);
                    return;
                }
                return;
            }
        }
    }
}
