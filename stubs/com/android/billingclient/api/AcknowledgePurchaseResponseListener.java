// Stand-in for Google Play Billing (com.android.billingclient:billing, the PBL 5-7 API; not served on Maven Central):
// the listener that acknowledging a purchase answers.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
