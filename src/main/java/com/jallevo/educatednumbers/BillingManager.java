/*
 * Connects to Google Play Billing, reports owned in-app items to ActivityCallbacks and starts
 * purchases. startConnection must run first, since it creates the billingClient that endConnection
 * and launchPurchase use. Once setup succeeds it reports onToggle(true), requests details for the
 * FeatureKeys SKUs into skuList, and queries owned purchases; both that query and later purchase
 * updates go through acknowledgePurchases, which acknowledges new purchases and sends the owned
 * SKU ids to onItems. launchPurchase can only buy a SKU whose details skuList already holds.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/****************************************************
 * Billing handler and communications class
 ******************************************************/
public class BillingManager {


    private Context context;
    private ActivityCallbacks callbacks;

    private BillingClient billingClient;

    /**
     * Stays null until a SKU details response arrives that is OK and non-empty.
     */
    private List<SkuDetails> skuList;

    public BillingManager(final Context context, ActivityCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;

    }

    public void endConnection() {
        billingClient.endConnection();
    }

    /**
     * Reports the SKUs of purchases in PURCHASED state, so pending ones are left out; onItems gets
     * null, not an empty array, when none qualify or the list is null or empty.
     */
    private void acknowledgePurchases(List<Purchase> purchases) {
        String[] p = null;
        if (purchases != null && purchases.size() > 0) {
            List<String> owned = new ArrayList<String>();
            for (int i = 0; i < purchases.size(); i++) {
                if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    String sku = null;
                    // When a purchase carries several SKUs, only its last one is kept.
                    for (int j = 0; j < purchases.get(i).getSkus().size(); j++) {
                        sku = purchases.get(i).getSkus().get(j);
                    }
                    if (sku != null) {
                        owned.add(sku);
                    }
                    // The acknowledgement response is only logged, and onItems is called without
                    // waiting for it.
                    if (!purchases.get(i).isAcknowledged()) {
                        final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchases.get(i).getPurchaseToken()).build();
                        final AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                Log.d("IAB buyItem", "item has been acknowledged");
                            }
                        };
                        billingClient.acknowledgePurchase(params, ackPurchase);
                    }
                }
            }
            if (!owned.isEmpty()) {
                p = owned.toArray(new String[0]);
            }
        }

        callbacks.onItems(p);
    }

    public void startConnection() {

        billingClient = BillingClient.newBuilder(context).enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // Only an OK update with at least one purchase reaches
                        // acknowledgePurchases; cancelled or failed flows do not call onItems.
                        if (billingResult.getResponseCode() ==
                                BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
                            acknowledgePurchases(purchases);
                        }
                    }
                }).build();


        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d("IAB startSetup", "SUCCESS setting up In-app Billing: " + billingResult.getDebugMessage());
                    callbacks.onToggle( true);

                    // The details query is asynchronous, so skuList may still be null while the
                    // owned purchases below are reported, and a launchPurchase made then shows the
                    // not-found toast.
                    billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(AppSettings.FeatureKeys.getAllKeys()).setType("inapp").build(), new SkuDetailsResponseListener() {

                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetails.isEmpty()) {
                                skuList = skuDetails;
                            }
                        }
                    });

                    Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases("inapp");
                    List<Purchase> purchases = queryPurchases.getPurchasesList();

                    acknowledgePurchases(purchases);

                } else {
                    Log.d("IAB startSetup", "Problem setting up In-app Billing: " + billingResult.getDebugMessage());
                    // A failed setup neither loads details nor reports owned items.
                    callbacks.onToggle( false);

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /****************************************************
     * Starts the billing flow for the selected SKU
     ******************************************************/


    public void launchPurchase(String sku) {
        // Scans the whole of skuList, so if ids repeat the last match wins.
        SkuDetails purchase = null;
        if (skuList != null) {
            for (SkuDetails d : skuList) {
                if (d.getSku().equals(sku)) {
                    purchase = d;
                }
            }
        }
        if (purchase != null) {
            // The stored context is cast to Activity to launch the flow, so a BillingManager that
            // buys must be built with an Activity.
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(purchase)
                    .build();
            // Launch the billing flow
            billingClient.launchBillingFlow((Activity) context, flowParams);
        } else {
            Log.d("IAB buyItem", "User selected sku not found in the list");
            // A SKU that is unknown, or asked for before details arrived, only logs and shows the
            // ResourceIds2.e message.
            Toast.makeText(context, context.getResources().getString(ResourceIds2.e), Toast.LENGTH_LONG).show();
        }
    }
}
