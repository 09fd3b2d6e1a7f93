/*
 * Declares two callbacks: one shows the purchase options and one hides loading.
 */
package com.garridor.apps.ui.activities.premium;

public interface PremiumView {
  void showPurchaseOptions();
  void hideLoading();
}
