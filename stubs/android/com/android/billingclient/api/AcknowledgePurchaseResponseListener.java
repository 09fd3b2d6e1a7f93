// Stand-in for Play Billing 3.x (not served at this version): answers from BillingStore, which is empty (unpaid) unless a test adds to it.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
