// Stand-in for Google Play Billing (com.android.billingclient:billing, the PBL 5-7 API; not served on Maven Central):
// the listener that a purchase flow answers.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
