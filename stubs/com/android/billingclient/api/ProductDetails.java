// Stand-in for Google Play Billing (com.android.billingclient:billing, the PBL 5-7 API; not served on Maven Central):
// the shape of a product's details as the app reads them. Product queries answer none, so
// nothing implements it.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetails {
    String getProductId();

    OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails();

    List<SubscriptionOfferDetails> getSubscriptionOfferDetails();

    interface OneTimePurchaseOfferDetails {
        String getFormattedPrice();
    }

    interface SubscriptionOfferDetails {
        String getOfferToken();

        PricingPhases getPricingPhases();
    }

    interface PricingPhases {
        List<PricingPhase> getPricingPhaseList();
    }

    interface PricingPhase {
        String getBillingPeriod();

        String getFormattedPrice();

        long getPriceAmountMicros();

        String getPriceCurrencyCode();
    }
}
