/*
 * Receives what BillingManager learns from the billing client: a working connection, a completed
 * premium purchase, and the premium state found among the stored purchases.
 */
package app.billing;

public interface PurchaseListener
{
    void onBillingConnected();

    void onPremiumPurchased();

    void onPremiumStateChecked(boolean isPremium);
}
