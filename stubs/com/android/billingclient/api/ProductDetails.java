// Stand-in for Play Billing (com.android.billingclient:billing), which no registry serves here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * What the store tells about one product: its id and type ("inapp" or "subs"), the price of a
 * one-time product and the offers of a subscription.
 */
public class ProductDetails {
    public final String productId;
    public final String productType;
    /** Price of a one-time product as shown to the user; null when not known. */
    public String formattedPrice;
    /** Offers of a subscription; null when there are none. */
    public List<Offer> offers;

    public ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public static class Offer {
        public String offerToken;
        public List<String> tags = new ArrayList<>();
        public PricingPhases pricing = new PricingPhases();
    }

    public static class PricingPhases {
        public List<PricingPhase> phases = new ArrayList<>();
    }

    public static class PricingPhase {
        public long priceMicros;
        /** 1 repeats until cancelled, 2 repeats a fixed number of times, 3 does not repeat. */
        public int recurrenceMode;
        public String formattedPrice;
    }
}
