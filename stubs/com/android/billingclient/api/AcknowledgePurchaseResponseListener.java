package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing listener told that a purchase has been acknowledged.
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
