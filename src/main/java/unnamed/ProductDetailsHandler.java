package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

/**
 * VipPromoDialog's listener for product details: once the store has answered (the billing helper
 * keeps the details it got), the dialog reads the yearly offer and its price again.
 */
public final class ProductDetailsHandler implements ProductDetailsResponseListener {
    public final VipPromoDialog dialog;

    public ProductDetailsHandler(VipPromoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        // Response code 0 is the billing OK code; other answers leave the placeholder price.
        if (result.responseCode == 0) {
            dialog.loadOfferDetails();
        }
    }
}
