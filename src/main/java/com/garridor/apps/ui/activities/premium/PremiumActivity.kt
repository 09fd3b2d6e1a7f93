/*
 * Runs the subscription screen on Play Billing. Each of the two buttons opens a fresh billing
 * connection for the monthly or annual SKU, and startup opens one with no SKU only to fill in both
 * prices. Once connected, querySkuDetails checks subscription support, writes the prices and, when
 * a SKU was requested, launches the purchase flow. Results come back through onPurchasesUpdated,
 * which acknowledges new purchases or, for an already owned item, inspects the existing ones; a
 * purchase is accepted only if it matches one of the two SKUs and passes signature verification. A
 * successful acknowledgement goes to the presenter, whose success callback reaches
 * showPurchaseOptions, the only place here that sets the premium flag.
 */
package com.garridor.apps.ui.activities.premium

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.garridor.apps.frases.bonitas.R.id as ViewIds
import com.garridor.apps.ui.base.BaseActivity
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.dialog.DialogBody
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.AppUtils
import com.garridor.apps.ui.activities.main.MainActivity
import com.garridor.apps.security.ConfirmDialog
import com.garridor.apps.security.SignatureVerifier
import com.garridor.apps.security.setSafeClickListener
import java.io.IOException
import javax.inject.Inject

class PremiumActivity : BaseActivity(), PremiumView, PurchasesUpdatedListener {

    @Inject
    lateinit var preferencesHelper: PreferencesManager
    @Inject
    lateinit var mPresenter: PremiumPresenter
    /**
     * Replaced on every connectBilling call, so later queries, acknowledgements and queryPurchases
     * all use the latest connection.
     */
    private var billingClient: BillingClient? = null
    /**
     * Elapsed-realtime timestamp of the last onPurchasesUpdated call, used to drop updates less
     * than a second apart; the starting value of 0 lets the first update through.
     */
    private var lastEventTime: Long = 0L
    private val annualSku = "premium_anual"
    private val monthlySku = "premium_mensual"
    /**
     * SKU of the last button pressed, empty until a button is tapped; showPurchaseOptions grants
     * premium only when it is non-empty. It is assigned right after connectBilling returns, which
     * is before any async billing callback can run.
     */
    private var pendingSku = ""

    /**
     * Both acknowledgement paths share this listener; only an OK result moves on to the presenter,
     * and any other code is dropped without a message and without hiding the progress bar.
     */
    private val purchaseAcknowledgeListener = object : AcknowledgePurchaseResponseListener {
        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                mPresenter.loadSentences()
            }
        }
    }

    /**
     * Both buttons refuse to start billing when the stored flag already marks the user as premium.
     */
    private fun initViews() {
        findViewById<LinearLayout>(ViewIds.monthButton).setSafeClickListener {
            if (preferencesHelper.isPremium) {
                showMessage(resources.getString(R.string.error_billing_already_owner))
            } else {
                connectBilling(monthlySku)
                pendingSku = monthlySku
            }
        }
        findViewById<LinearLayout>(ViewIds.annualButton).setSafeClickListener {
            if (preferencesHelper.isPremium) {
                showMessage(resources.getString(R.string.error_billing_already_owner))
            } else {
                connectBilling(annualSku)
                pendingSku = annualSku
            }
        }
        // Connects with no SKU, so the price labels fill in on open without starting a purchase or
        // showing the progress bar.
        connectBilling(null)
    }

    // Billing
    private fun querySkuDetails(sku: String?) {
        // A null SKU queries both products and launches nothing; a given SKU queries only that
        // product.
        val skuList = ArrayList<String>()
        if (sku != null) {
            skuList.add(sku)
        } else {
            skuList.add(monthlySku)
            skuList.add(annualSku)
        }
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList)
            .setType("subs")
        // Subscription support is checked before the query; a null result, as when there is no
        // client, is treated the same as unsupported.
        val responseCode = billingClient?.isFeatureSupported("subscriptions")
        if (responseCode == null || responseCode.responseCode != BillingClient.BillingResponseCode.OK
        ) {
            showMessage(getString(R.string.error_billing_not_supported))
            setProgressVisible(false)
        } else {
            billingClient?.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                val status = billingResult.responseCode
                if (status == BillingClient.BillingResponseCode.OK) {
                    // An OK response with no details means the store returned no products, so the
                    // user is told and the spinner stops.
                    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                        showMessage(getString(R.string.error_billing_waiting_item))
                        setProgressVisible(false)
                    } else {
                        // Each returned detail updates the matching price label, compared
                        // case-insensitively; details for other SKUs leave the labels unchanged.
                        for (i in skuDetailsList.indices) {
                            val skuDetails = skuDetailsList[i]
                            if (skuDetails.sku.equals(monthlySku, ignoreCase = true)) {
                                findViewById<TextView>(ViewIds.monthPrice).text = skuDetails.price
                            } else if (skuDetails.sku.equals(annualSku, ignoreCase = true)) {
                                findViewById<TextView>(ViewIds.annualPrice).text = skuDetails.price
                            }
                            // The launch happens inside the loop, right after that item's price
                            // label is set, and only for the detail whose SKU equals the requested
                            // one.
                            if (sku != null) {
                                // Start the purchase flow
                                if (skuDetails.sku.equals(sku, ignoreCase = true)
                                ) {
                                    val flowParams =
                                        BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build()
                                    billingClient?.launchBillingFlow(this@PremiumActivity, flowParams)
                                }
                            }
                        }
                    }
                } else {
                    showMessage(getString(R.string.error_billing_start))
                    setProgressVisible(false)
                }
            }
        }
    }

    /**
     * Returns false instead of propagating when the verifier throws IOException; other exceptions
     * are not caught here.
     */
    private fun verifySignature(originalJson: String, signature: String?): Boolean {
        return try {
            SignatureVerifier.verifyWithEncodedKey(
                "YOUR_BASE64_ENCODED_PUBLIC_KEY",
                originalJson, signature
            )
        } catch (e: IOException) {
            false
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        val progressBar = findViewById<ProgressBar>(ViewIds.progressPremium)
        // The ?. covers findViewById returning null when the layout has no such view.
        progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reached from the presenter after registerDevice succeeds; it shows the completion message
     * and sets premium only when a button started this flow.
     */
    override fun showPurchaseOptions() {
        showMessage(getString(R.string.error_billing_complete))
        if (pendingSku.isNotEmpty()) {
            preferencesHelper.isPremium = true
        }
        setProgressVisible(false)
    }

    override fun hideLoading() {
        setProgressVisible(false)
    }

    // Show Message
    fun showMessage(dialogText: String?) {
        val dialog = ConfirmDialog(
            this,
            DialogBody(
                getString(R.string.app_name),
                dialogText, getString(R.string.global_accept)
            ),
            cancelable = false
        )
        dialog.show()
    }

    // Acknowledge
    private fun acknowledgePurchase(purchase: Purchase) {
        // Only purchases in state 1 that are not yet acknowledged are handled; any other purchase,
        // for example one in state 2, is skipped without a message.
        if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {
            // A purchase for any other SKU, or one whose signature fails, gets an error and is
            // never acknowledged.
            if ((annualSku != purchase.sku && monthlySku != purchase.sku) ||
                !verifySignature(purchase.originalJson, purchase.signature)
            ) {
                showMessage(getString(R.string.error_billing_consume))
                setProgressVisible(false)
                return
            }
            val ackPurchase =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            // The acknowledgement is async; its result arrives in purchaseAcknowledgeListener.
            billingClient?.acknowledgePurchase(ackPurchase, purchaseAcknowledgeListener)
        }
    }

    /**
     * Walks the queried purchases in order, ignoring other SKUs. For the two known SKUs, state 1
     * with a bad signature stops the loop with an error, state 1 already acknowledged calls
     * loadSentences and stops, and state 1 unacknowledged is acknowledged while the loop
     * continues. State 2 shows the pending message and state 0 an error, and the loop continues
     * after both. Example: for [annual unacknowledged, monthly acknowledged], annual is
     * acknowledged, then monthly calls loadSentences, so the presenter can run twice.
     */
    private fun processExistingPurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            if ((annualSku == purchase.sku ||
                        monthlySku == purchase.sku)  && purchase.purchaseState == 1
            ) {
                if (!verifySignature(purchase.originalJson, purchase.signature)) {
                    showMessage(getString(R.string.error_billing_consume))
                    setProgressVisible(false)
                    return
                } else {
                    if (!purchase.isAcknowledged) {
                        val ackPurchase =
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                        billingClient?.acknowledgePurchase(ackPurchase, purchaseAcknowledgeListener)
                    } else {
                        mPresenter.loadSentences()
                        return
                    }
                }
            } else if ((annualSku == purchase.sku ||
                        monthlySku == purchase.sku)
                && purchase.purchaseState == 2
            ) {
                showMessage(getString(R.string.error_billing_pending))
                setProgressVisible(false)
            } else if ((annualSku == purchase.sku ||
                        monthlySku == purchase.sku)
                && purchase.purchaseState == 0
            ) {
                showMessage(getString(R.string.error_billing_consume))
                setProgressVisible(false)
            }
        }
    }

    // Billing Listeners
    private fun connectBilling(sku: String?) {
        // Only button-triggered connections show the spinner; the failure paths still hide it on
        // the silent startup connection, which has no effect.
        if (sku != null) {
            setProgressVisible(true)
        }
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient = BillingClient.newBuilder(baseContext).enablePendingPurchases().setListener(this).build()
        // querySkuDetails runs only after setup reports OK, so the client is never queried before
        // it is ready.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails(sku)
                } else {
                    showMessage(getString(R.string.error_billing_start))
                    setProgressVisible(false)
                }
            }

            // A dropped connection is reported but not retried here; the next button tap builds a
            // new client.
            override fun onBillingServiceDisconnected() {
                showMessage(getString(R.string.error_billing_waiting))
                setProgressVisible(false)
            }
        })
    }

    /**
     * lastEventTime is updated even for dropped calls, so the gap is measured from the previous
     * call, not the previous handled one. Example: first at T passes, T+600 is dropped (600 <
     * 1000), T+1500 is dropped (900 since T+600), and T+2600 passes.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        // Updates arriving within a second of the previous one are ignored
        if (SystemClock.elapsedRealtime() - lastEventTime >= 1000) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                for (purchase in list) {
                    acknowledgePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // For an owned item, subscriptions are queried synchronously; a null client or a
                // null list skips processing.
                val purchases = billingClient?.queryPurchases(
                    "subs"
                )
                purchases?.purchasesList?.let {
                    processExistingPurchases(it)
                }
            } else {
                // User cancellation and an unavailable item get their own messages; any other code
                // gets the generic error.
                showMessage(
                    getString(
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) R.string.error_billing_canceled else
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                                R.string.error_billing_waiting_item
                            else
                                R.string.error_billing_consume
                    )
                )
                setProgressVisible(false)
            }
        }
        lastEventTime = SystemClock.elapsedRealtime()
    }

    /**
     * When AppUtils.shouldReturnToMain is true, MainActivity starts from the application context
     * as a new, cleared task before the normal back handling runs.
     */
    override fun onBackPressed() {
        if (AppUtils.shouldReturnToMain(this)) {
            val settingIntent = Intent(applicationContext, MainActivity::class.java)
            settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            applicationContext.startActivity(settingIntent)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, which looks up the buttons and labels by id.
        setContentView(R.layout.premium_main)
        initViews()
    }
}
