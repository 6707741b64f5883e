package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing listener told the products asked for.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails);
}
