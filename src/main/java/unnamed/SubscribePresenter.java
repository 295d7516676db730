/*
 * Presenter for the subscription screen. It reads product details for a yearly subscription and a
 * permanent one-time purchase from a BillingHelper, stores their formatted prices, and sends
 * prices and pro status to the view held in value. If the details are missing at creation, it
 * registers purchaseListener with CloudStoreManager and starts a query; isCacheable clears that
 * registration. purchase launches a billing flow, or first queries details that are missing.
 * onPurchasesUpdated marks the user as pro when a successful result contains any of the three
 * product ids.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.fenneno.collagemaker.MyApp;
import com.google.billingclient.BillingHelper;

import java.util.Arrays;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class SubscribePresenter extends BasePresenter<SubscribeView> implements PurchasesUpdatedListener {
    /**
     * A purchase containing any of these three ids grants pro, but only the first and third are
     * offered by purchase.
     */
    private static final String PRODUCT_ID_PRO_YEARLY = "vip.yearly";
    private static final String PRODUCT_ID_PRO_YEARLY_2 = "vip.yearly2";
    private static final String PRODUCT_ID_PRO_PERMANENT = "vip.permanent";
    /**
     * Whether the user was already pro on a fresh creation. It is saved and restored under the key
     * mPreviousBuySubsPro.
     */
    public boolean previouslySubscribed = false;

    public ProductDetails yearlyProduct = null;
    public ProductDetails permanentProduct = null;

    /**
     * Holds the offer token chosen by updateYearlyPurchase, which purchase passes to
     * launchBillingFlow for the yearly subscription; it is empty until then.
     */
    public String subscriptionPrice = "";

    public final Runnable refreshTask;
    public final ProductDetailsResponseListener purchaseListener;
    public final BillingHelper billingClient;

    public SubscribePresenter(){
        // refreshTask runs on each shouldKeepAlive call, and purchaseListener receives the results
        // of product-details queries.
        refreshTask = new RefreshRunnable(this, 2);
        purchaseListener = new ConfigCallbacks(this);
        // Uses the billing client owned by the CloudStoreManager singleton.
        billingClient = CloudStoreManager.getInstance().billingClient;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Response code 0 is the Play Billing OK code; any other result, such as a user
        // cancellation, changes nothing.
        if (billingResult.responseCode == 0) {
            boolean isOurs = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // The flag is set if any one purchase matches; a null list leaves the pro
                    // status unchanged.
                    if (purchase.getProducts().contains(PRODUCT_ID_PRO_YEARLY) ||
                            purchase.getProducts().contains(PRODUCT_ID_PRO_YEARLY_2) ||
                            purchase.getProducts().contains(PRODUCT_ID_PRO_PERMANENT)) {
                        isOurs = true;
                    }
                }
            }
            if (isOurs) {
                // Stores pro status through AdStatus first, then updates the view.
                AdStatus.setPro(appContext, true);
                value.setProStatus(true);
            }
        }
    }

    @Override
    public boolean onCreate(Intent intent, Bundle bundle, Bundle bundle2) {
        super.onCreate(intent, bundle, bundle2);

        // Records the current pro status only when the third argument is null.
        if (bundle2 == null) {
            previouslySubscribed = AdStatus.isPro(appContext);
        }

        if (AdStatus.isPro(appContext)) {
            value.setProStatus(true);
        }


        // Reads whatever details the billing client already holds. If either product is still
        // missing, purchaseListener is registered as the store config and queryVipPurchases is
        // started.
        updateYearlyPurchase();
        updatePermanentPurchase();

        if (yearlyProduct == null || permanentProduct == null) {
            CloudStoreManager.getInstance().storeConfig = purchaseListener;
            CloudStoreManager.getInstance().queryVipPurchases();
        }
        return true;
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        Logger2.log("SubscribeProPresenter", "onRestoreInstanceState");
        previouslySubscribed = bundle.getBoolean("mPreviousBuySubsPro", false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Logger2.log("SubscribeProPresenter", "onSaveInstanceState");
        bundle.putBoolean("mPreviousBuySubsPro", previouslySubscribed);
    }

    @Override
    public boolean isCacheable() {
        // Clears the listener registered in onCreate, so CloudStoreManager no longer refers to
        // this presenter.
        CloudStoreManager.getInstance().storeConfig = null;
        return true;
    }
    /**
     * Saves the permanent product's formatted price under its product id and shows it; does
     * nothing while the details are not loaded.
     */
    public final void updatePermanentPurchase() {
        permanentProduct = billingClient.getProductDetails(PRODUCT_ID_PRO_PERMANENT);

        if (permanentProduct != null) {
            String permanentPrice = BillingHelper.a(permanentProduct);
            AdStatus.putString(MyApp.getAppContext(), PRODUCT_ID_PRO_PERMANENT, permanentPrice);
            value.setPermanentPrice(permanentPrice);
        }
    }

    public final void updateYearlyPurchase() {
        yearlyProduct = billingClient.getProductDetails(PRODUCT_ID_PRO_YEARLY);
        if (yearlyProduct == null) {
            return;
        }
        // Only subscription-type details are processed; other types leave the price and token
        // unchanged.
        if (yearlyProduct.productType.equals("subs")) {
            String baseOfferToken = "";
            String trialOfferToken = "";
            String yearlyPrice = "";
            if (yearlyProduct.offers != null) {
                for (ProductDetails.Offer offer : yearlyProduct.offers) {
                    // Takes the price from a paid phase with recurrenceMode 1, which Play Billing
                    // uses for infinite recurrence. If several offers have such a phase, the last
                    // one seen wins.
                    for (ProductDetails.PricingPhase pp : offer.pricing.phases) {
                        if (pp.priceMicros > 0 && pp.recurrenceMode == 1) {
                            yearlyPrice = pp.formattedPrice;
                        }
                    }
                    // An offer tagged freetrial supplies the trial token, and every other offer
                    // overwrites the base token. Example: for offers [base, freetrial],
                    // trialOfferToken comes from the second and baseOfferToken from the first.
                    if (offer.tags.contains("freetrial")) {
                        trialOfferToken = offer.offerToken;
                    } else {
                        baseOfferToken = offer.offerToken;
                    }
                }
            }

            // A trial token, when present, is used for the billing flow. The trial flag is also
            // saved to preferences and passed to the view.
            boolean showTryProText = !trialOfferToken.isEmpty();
            subscriptionPrice = showTryProText? trialOfferToken : baseOfferToken;
            PhotoPrefs.setFreeTryProEnabled(MyApp.getAppContext(), showTryProText);
            AdStatus.putString(MyApp.getAppContext(), PRODUCT_ID_PRO_YEARLY, yearlyPrice);
            value.setYearlyPrice(yearlyPrice, showTryProText);
        }
    }

    @Override
    public String getTag() {
        return "SubscribeProPresenter";
    }

    @Override
    public boolean shouldKeepAlive() {
        // Runs the refresh task synchronously on each call before returning true.
        refreshTask.run();
        return true;
    }

    public void purchase(Activity activity, boolean beats) {
        // With no network, shows a toast and starts nothing.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            AppUtils.showToast(appContext.getString(R.string.jj), 0);
            return;
        }

        BillingHelper billingClient = this.billingClient;
        // Sends the purchase results of this flow to onPurchasesUpdated.
        billingClient.flowListener = this;
        ProductDetails product;
        // beats set to true picks the permanent in-app product; otherwise the yearly subscription
        // is used. If details are missing, this call only starts a details query and no billing
        // flow. The permanent flow passes an empty offer token.
        if (beats) {
            product = this.permanentProduct;
            String productId = PRODUCT_ID_PRO_PERMANENT;
            String typeInApp = "inapp";
            if (product == null) {
                billingClient.queryProductDetails(typeInApp,  Arrays.asList(productId), purchaseListener);
            } else {
                billingClient.launchBillingFlow(activity, product, "", false);
            }
        } else {
            product = this.yearlyProduct;
            String productId = PRODUCT_ID_PRO_YEARLY;
            String typeSubs = "subs";
            if (product == null) {
                billingClient.queryProductDetails(typeSubs, Arrays.asList(productId), purchaseListener);
            } else {
                billingClient.launchBillingFlow(activity, product, subscriptionPrice, false);

            }
        }
    }
}
