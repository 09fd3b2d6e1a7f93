/*
 * Drives PremiumActivity against the products, purchases and purchase history placed in
 * BillingStore, and reads each outcome from the message of the latest dialog. The store lists are
 * filled before launch so the activity sees them when it starts. Some tests skip the buttons and
 * feed billing response codes straight into onPurchasesUpdated. Premium status is read back from
 * prefs.
 */
package com.garridor.apps

import android.widget.TextView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingStore
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.ui.activities.premium.PremiumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

class PremiumTest : AppTest() {

    /**
     * Runs pending main-looper work first so that a dialog posted by the activity exists, then
     * reads the standard AlertDialog message view. This throws if no dialog has been shown.
     */
    private fun message(): String {
        idle()
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    }

    private fun offerBoth() {
        // Products are built from JSON holding only productId and price. The monthly id feeds
        // monthPrice and the annual id feeds annualPrice.
        BillingStore.products.add(SkuDetails("""{"productId":"premium_mensual","price":"1,99 €"}"""))
        BillingStore.products.add(SkuDetails("""{"productId":"premium_anual","price":"9,99 €"}"""))
    }

    @Test
    fun withoutProductsTheStoreSaysTheyAreNotAvailableYet() {
        // With no products on offer, the activity reports that the items are not available yet.
        val premium = launch(PremiumActivity::class.java)
        assertEquals(premium.getString(R.string.error_billing_waiting_item), message())
    }

    @Test
    fun pricesAreShownAndAnUnpaidPurchaseIsCancelled() {
        offerBoth()
        val premium = launch(PremiumActivity::class.java)
        assertEquals("1,99 €", premium.findViewById<TextView>(R.id.monthPrice).text.toString())
        assertEquals("9,99 €", premium.findViewById<TextView>(R.id.annualPrice).text.toString())

        // No purchase is set up for the monthly tap, so the flow ends as cancelled and premium
        // stays off.
        tap(premium.findViewById(R.id.monthButton))
        assertEquals(premium.getString(R.string.error_billing_canceled), message())
        assertFalse(prefs.isPremium)
    }

    @Test
    fun aPremiumUserIsToldSo() {
        // Premium is set before launch, so buying the annual plan is refused with the
        // already-owner message.
        prefs.isPremium = true
        offerBoth()
        val premium = launch(PremiumActivity::class.java)
        tap(premium.findViewById(R.id.annualButton))
        assertEquals(premium.getString(R.string.error_billing_already_owner), message())
    }

    @Test
    fun billingErrorsGiveTheirMessages() {
        val premium = launch(PremiumActivity::class.java)
        val answers = mapOf(BillingResponseCode.USER_CANCELED to R.string.error_billing_canceled,
            BillingResponseCode.ITEM_UNAVAILABLE to R.string.error_billing_waiting_item,
            BillingResponseCode.FEATURE_NOT_SUPPORTED to R.string.error_billing_consume)
        for ((code, text) in answers) {
            // Each code is delivered with the clock two seconds later than for the previous one,
            // and with a null purchase list. FEATURE_NOT_SUPPORTED maps to the consume error.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            premium.onPurchasesUpdated(BillingResult(code), null)
            assertEquals(premium.getString(text), message())
        }
    }

    @Test
    fun anOwnedPurchaseThatIsNotPaidYetIsPending() {
        // purchaseState 2 is PENDING in the Play Billing library's Purchase.PurchaseState.
        // ITEM_ALREADY_OWNED therefore finds an owned but unpaid purchase, which gives the pending
        // message and no premium.
        BillingStore.purchases.add(Purchase(
            """{"productId":"premium_mensual","purchaseToken":"t1","purchaseState":2}""", "signature"))
        val premium = launch(PremiumActivity::class.java)
        premium.onPurchasesUpdated(BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null)
        assertEquals(premium.getString(R.string.error_billing_pending), message())
        assertFalse(prefs.isPremium)
    }

    @Test
    fun subscriptionHistorySetsPremiumAtStart() {
        // The first start sees an empty history and leaves premium off. After an annual record is
        // added, the next start turns premium on.
        mainWithRows()
        assertFalse(prefs.isPremium)
        BillingStore.history.add(PurchaseHistoryRecord("""{"productId":"premium_anual"}""", "signature"))
        mainWithRows()
        assertTrue(prefs.isPremium)
    }
}
