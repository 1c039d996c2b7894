/*
 * Sells one in-app product, whose id comes from string resources, through Play Billing and removes
 * ads when it is owned. setUpBillingClient must run first. On connection it queries existing
 * purchases and removes ads if one of them holds the product. processBillingIfReady looks up the
 * product details and opens the purchase screen. Results come back through onPurchasesUpdated,
 * which hands each purchase to handlePurchase; that method acknowledges it and then removes ads. A
 * new AdsHandler is created each time ads are removed.
 */
package com.lorlelix.royalestickers2.handlers;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.lorlelix.royalestickers2.AppResources;

import java.util.ArrayList;
import java.util.List;

public class PaymentHandler implements PurchasesUpdatedListener {
    private static final String TAG = "PaymentHandler";
    Activity mActivity;
    private BillingClient billingClient;
    private final String productId;
    private AdsHandler mAdsHandler;

    public PaymentHandler(Activity activity) {
        mActivity = activity;
        productId = activity.getString(AppResources.string.removeAdsProductId);
        // This handler is registered as the purchase listener, so results of launchBillingFlow
        // come to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
    }

    public void processBillingIfReady() {
        // If the client is not connected, this only logs; it does not try to connect.
        if (billingClient.isReady()) {
            Log.i(TAG, "Processing product list");
            List<String> skuList = new ArrayList<>();
            skuList.add(productId);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            // The details callback can arrive off the main thread, so the Toast and the billing
            // launch are moved onto the UI thread.
            billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> mActivity.runOnUiThread(() -> {
                // Only one id is requested and only the first returned entry is used. An error
                // code or an empty list shows the "not available" Toast.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList.size() > 0){

                    Log.i(TAG, "Product list size" + skuDetailsList.size());
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();
                    billingClient.launchBillingFlow(mActivity, flowParams);
                } else {
                    Toast.makeText(mActivity, "En el momento los productos no están disponibles",
                            Toast.LENGTH_LONG).show();
                }
            }));
        } else {
            Log.i(TAG, "Billing client not ready");
        }
    }

    public void setUpBillingClient() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

                // Starts a new connection right away with a new listener, so each disconnect leads
                // to another connection attempt.
                setUpBillingClient();
                Log.i(TAG, "Disconnected from billing");
            }

            @Override // Da una respuesta de si con conectó al servicio o no.
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // BillingClient.BillingResponseCode.OK == 0
                if (billingResult.getResponseCode() ==  0) {
                    Log.i(TAG, "Success to connect Billing");
                    checkForPreviousPurchases();
                } else {
                    Log.i(TAG, "Failed to connect Billing " + billingResult.getResponseCode());
                }
            }

        });
    }

    private void checkForPreviousPurchases() {
        // The billing result code is not checked here; each returned purchase whose product ids
        // include productId leads to one removeAds call.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, list) -> {
            for (Purchase purchase : list) {
                ArrayList<String> productos = purchase.getSkus();
                for (String sku : productos) {
                    if (sku.equals(productId)) {
                        Log.i(TAG, "Ya se ha realizado la compra antes");
                        mAdsHandler = new AdsHandler(mActivity);
                        mAdsHandler.removeAds();
                    }
                }
            }
        });
    }

    @Override // PurchasesUpdatedListener para cuando se realiza o de una compra
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // BillingClient.BillingResponseCode.OK
        if ((billingResult.getResponseCode() == 0) && purchases !=  null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            // BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
        } else if (billingResult.getResponseCode() == 7) {
            Toast.makeText(mActivity, "El ítem ya ha sido comprado anteriormente", Toast.LENGTH_SHORT)
                    .show();
            // BillingClient.BillingResponseCode.USER_CANCELED
        } else if (billingResult.getResponseCode() == 1) {
            Log.i(TAG, "Se ha cancelado la compra: " + billingResult.getResponseCode());
        } else {
            // Any other response code is only logged.
            Log.i(TAG, "Ha surgido un error. Código: " + billingResult.getResponseCode());

        }
    }

    void handlePurchase(Purchase purchase) {
        // Only PURCHASED purchases that are not yet acknowledged reach removeAds here; purchases
        // that were acknowledged before are covered by checkForPreviousPurchases when the client
        // connects.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
                    // 0 is BillingResponseCode.OK; if acknowledging fails, nothing is shown and
                    // ads are not removed.
                    if (billingResult.getResponseCode() == 0) {
                        Log.i(TAG, "Purchase acknowledged, response code: " + billingResult.getResponseCode());
                        Toast.makeText(mActivity, "¡Compra correcta! Reinicia la app para ver los cambios", Toast.LENGTH_SHORT)
                                .show();
                        mAdsHandler = new AdsHandler(mActivity);
                        mAdsHandler.removeAds();
                    }
                };
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            // A pending purchase is not acknowledged, and ads stay until it arrives here again as
            // PURCHASED.
            Log.i(TAG, "La compra está pendiente, cuando el pago se complete se eliminaran los anuncios");
        }
    }
}
