// Stand-in for Google Play Billing (com.android.billingclient:billing, the PBL 5-7 API; not served on Maven Central):
// the connection listener.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
