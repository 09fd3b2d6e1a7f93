// Stand-in for Play Billing 3.x (not served at this version): answers from BillingStore, which is empty (unpaid) unless a test adds to it.
// The stand-in's store: the products on sale, the purchases that a billing flow for a product
// completes with, and the purchase history. Nothing in the app writes here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingStore {
    public static final List<SkuDetails> products = new ArrayList<>();
    public static final List<Purchase> purchases = new ArrayList<>();
    public static final List<PurchaseHistoryRecord> history = new ArrayList<>();

    private BillingStore() {
    }

    public static void clear() {
        products.clear();
        purchases.clear();
        history.clear();
    }
}
