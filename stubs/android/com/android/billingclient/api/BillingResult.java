// Stand-in for Play Billing 3.x (not served at this version): answers from BillingStore, which is empty (unpaid) unless a test adds to it.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
