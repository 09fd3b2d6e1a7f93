/*
 * Shows a scrolling list of items that the injected presenter loads and pages, and mixes in banner
 * and interstitial ads plus a subscription check that can turn the ads off. onCreate inflates the
 * layout, builds ads, list and adapter in initViews, then attaches the presenter and opens any
 * item passed in the launch intent. The presenter calls back through the MainView methods to fill
 * sentencesById, a map the adapter also holds, and to start consent, Play Services and billing
 * checks. Item clicks and reaching the list end can show an interstitial first. The adShown,
 * adPending and pendingSentence fields carry that state until the ad closes.
 */
package com.garridor.apps.ui.activities.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.garridor.apps.AppUtils as NetworkUtils
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.frases.bonitas.BuildConfig
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.security.isFreeFlavor
import com.garridor.apps.security.isPremiumFlavor
import com.garridor.apps.security.onTextChanged as onTextChanged2
import com.garridor.apps.ui.adapters.FrasesListAdapter
import com.garridor.apps.ui.adapters.LineDividerDecoration
import com.garridor.apps.ui.base.BaseActivity
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedHashMap
import javax.inject.Inject

/**
 * Acts as the presenter's MainView and as the billing client's purchase listener, so purchase
 * results arrive in onPurchasesUpdated.
 */
class MainActivity: BaseActivity(), MainView, PurchasesUpdatedListener {

    @Inject
    lateinit var mPresenter: MainPresenter
    @Inject
    lateinit var preferencesHelper: PreferencesManager
    /**
     * Elapsed-realtime milliseconds of the last menu tap that was acted on. onOptionsItemSelected
     * uses it to ignore taps less than 1000 ms apart.
     */
    private var lastClickTime: Long = 0
    /**
     * Assigned in showConsentForm just before load(), so it is set by the time the loaded callback
     * calls showConsentFormNow.
     */
    private lateinit var  consentForm: ConsentForm
    private var billingClient: BillingClient? = null
    private val TAG = "Main"
    /**
     * Built only by loadAdRequest or loadAdRequestWithDevice. loadBanner and loadInterstitial read
     * it, so setupAds builds the request before loading either ad.
     */
    private lateinit var adRequest: AdRequest
    /**
     * Replaced with a fresh instance on every loadInterstitial call. Each gating check tests
     * flavor, premium, adsEnabled and canShowAd before it reaches isLoaded().
     */
    private lateinit var interstitialAd: InterstitialAd

    /**
     * Keyed by item id and shared with the adapter. Insertion order is kept, and a repeated id
     * replaces the value in its first position. For example, adding [a, b] and then [b', c] gives
     * a, b', c.
     */
    private val sentencesById = LinkedHashMap<String, Sentence>()
    /**
     * Starts true and is cleared only by checkPlayServices. setupAds and every interstitial check
     * read it.
     */
    private var adsEnabled = true

    /**
     * adShown is set when an interstitial is shown, and adPending is set when that show goes
     * through showPendingInterstitial. The close callback resets both, which blocks a second show
     * while one is open.
     */
    private var adShown = false
    private var adPending = false

    /**
     * Hands the app name, body and button labels to the presenter. appendSentences calls this
     * after every page.
     */
    private fun showRateDialog() {
        mPresenter.showRateDialog(
            this,
            resources.getString(R.string.app_name_fraseando),
            resources.getString(R.string.rate_body),
            resources.getString(R.string.rate_button1),
            resources.getString(R.string.rate_button2)
        )
    }

    private lateinit var adapter: FrasesListAdapter

    // Frase pendiente de abrir tras cerrar el intersticial
    private var pendingSentence: Sentence? = null

    /** Configura el cliente de billing y conecta con Google Play. */
    private fun setupBilling() {
        val builder: BillingClient.Builder = BillingClient.newBuilder(this)
        builder.setListener(this)
        builder.enablePendingPurchases()
        billingClient = builder.build()

        billingClient = BillingClient
            .newBuilder(baseContext)
            .enablePendingPurchases()
            .setListener((this))
            .build()
        // Connection is asynchronous. Only response code 0 (OK) moves on to querySubscriptions, so
        // the premium flag is refreshed only after a successful setup.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0) {
                    querySubscriptions()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Reads the consent SDK's current status. Only NON_PERSONALIZED adds the AdMob "npa"="1"
     * extra, which asks for non-personalized ads; any other status returns an empty bundle.
     */
    private fun buildAdExtras(): Bundle {
        val extras = Bundle()
        val info = ConsentInformation.getInstance(this)
        // Si el usuario rechazó personalización, solicitamos anuncios no personalizados
        if (info.consentStatus == ConsentStatus.NON_PERSONALIZED) {
            extras.putString("npa", "1")
        }
        return extras
    }


    /** Inicializa las vistas y listeners */
    private fun initViews() {
        // In the dev flavor the URL field is shown, filled with the stored base URL, and every
        // text change is written back to preferencesHelper.baseUrl.
        if (BuildConfig.FLAVOR == "dev") {
            findViewById<EditText>(R.id.url).apply {
                visibility = View.VISIBLE
                setText(preferencesHelper.baseUrl)
                findViewById<EditText>(R.id.url).onTextChanged2 {
                    preferencesHelper.baseUrl = findViewById<EditText>(R.id.url).text.toString()
                }
            }
        }
        supportActionBar?.title = resources.getString(R.string.app_name_fraseando)

        setupAds()


        // Preparamos el RecyclerView
        findViewById<RecyclerView>(R.id.mainRecyclerView).apply {
            setHasFixedSize(true)
            // The cast expects the layout to give the RecyclerView a LinearLayoutManager; any
            // other manager makes it throw.
            val lm = layoutManager as LinearLayoutManager
            addItemDecoration(LineDividerDecoration(this@MainActivity))
            // Swipe-to-refresh
            this@MainActivity.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setOnRefreshListener {
                mPresenter.loadSentences()
            }
            /** Listener de scroll para paginación y Intersticial */
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(rv, newState)
                    // The end of the list counts as reached when itemCount <= last visible + 1.
                    // For example, 20 items with position 19 visible gives 20 <= 20. An empty list
                    // reports -1, giving 0 <= 0.
                    val items = lm.itemCount
                    val last = lm.findLastVisibleItemPosition()
                    // Solo actuamos al llegar al final de la lista
                    if (!this@MainActivity.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing
                        && items <= last + 1
                    ) {
                        // Leaves early while a refresh or presenter load is running, but only when
                        // connected. Offline, the code falls through and can request another page.
                        if ((this@MainActivity.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing
                                    || mPresenter.isLoading())
                            && NetworkUtils.isConnected(applicationContext)
                        ) return

                        // Muestra intersticial si corresponde; si no, carga la siguiente página
                        if (isFreeFlavor()
                            && !preferencesHelper.isPremium
                            && adsEnabled
                            && mPresenter.canShowAd()
                            && !adShown
                            && !adPending
                            && interstitialAd.isLoaded()
                        ) {
                            showPendingInterstitial()
                        } else {
                            mPresenter.loadSentences()
                        }
                    }
                }
            })
        }

        // Configuramos la lista de frases
        adapter = FrasesListAdapter(
            this,
            sentencesById,
            { id, value -> onLikeClicked(id, value) },
            { onFavoriteClicked() },
            { frase, _ -> handleSentence(frase) },
            { visible -> setEmptyListVisible(visible) }
        )
        findViewById<RecyclerView>(R.id.mainRecyclerView).adapter = adapter


    }

    /** Consulta el historial de suscripciones de Google Play */
    private fun querySubscriptions() {
        // History is queried only when the client reports code 0 for subscription support.
        val result = billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (result != null && result.responseCode == 0) {
            billingClient?.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, PurchaseHistoryResponseListener { _, list ->
                // Si tiene suscripción o es flavor premium, actualizamos prefs
                if (list != null && list.isNotEmpty() || isPremiumFlavor()) {
                    preferencesHelper.isPremium = true
                } else {
                    preferencesHelper.isPremium = false
                }
            })
        }
    }

    /** Prepara los anuncios (banner y intersticial) */
    private fun setupAds() {
        // Leaves before touching the SDK for non-free flavors, premium users or disabled ads.
        // Because of this, adRequest and interstitialAd stay unassigned in those cases.
        if (!isFreeFlavor()) return
        if (preferencesHelper.isPremium || !adsEnabled) return

        // Inicializamos SDK Ads
        MobileAds.initialize(this, InitializationListener)
        // Si ya hemos obtenido consentimiento, hacemos petición normal
        if (preferencesHelper.isConsent) {
            loadAdRequest()
        } else {
            loadAdRequestWithDevice()
        }
        loadBanner()
        // Passing true stops onAdLoaded from showing the ad on its own. The scroll and click paths
        // decide when to show it.
        loadInterstitial(true)
    }

    private fun loadBanner() {
        // The banner becomes visible only after a successful load. The other callbacks are empty.
        findViewById<AdView>(R.id.banner).adListener = object : AdListener() {
            override fun onAdLoaded() { findViewById<ViewGroup>(R.id.banner).visibility = View.VISIBLE }
            override fun onAdOpened() {}
            override fun onAdClicked() {}
            override fun onAdFailedToLoad(error: Int) {}
            override fun onAdClosed() {}
        }
        findViewById<AdView>(R.id.banner).loadAd(adRequest)
    }

    /**
     * Creates and loads a new interstitial each time. When showOnLoad is false, a loaded ad is
     * shown at once if ads are allowed and none is showing; with true, it waits for the scroll or
     * click path.
     */
    private fun loadInterstitial(showOnLoad: Boolean) {
        interstitialAd = InterstitialAd(this).apply {
            setAdUnitId(resources.getString(R.string.ads_id))
            setAdListener(object : AdListener() {
                // On close, the next ad starts loading and both flags are cleared. The item saved
                // by handleSentence, if any, is then opened and the slot emptied, so it opens
                // once.
                override fun onAdClosed() {
                    super.onAdClosed()
                    // Vuelve a cargar para el siguiente
                    loadInterstitial(true)
                    adShown = false
                    adPending = false
                    // Ejecutamos la acción pendiente
                    pendingSentence?.let {
                        mPresenter.openSentence(it)
                    }
                    pendingSentence = null
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (!showOnLoad
                        && interstitialAd.isLoaded()
                        && adsEnabled
                        && mPresenter.canShowAd()
                        && !adShown
                    ) {
                        showPendingInterstitial()
                    }
                    // no llamamos a showInterstitial() aquí cuando showOnLoad==true
                }
            })
            loadAd(adRequest)
        }
    }

    /**
     * Redraws every row and syncs the empty notice. It runs when a child screen returns the
     * refresh flag.
     */
    private fun refreshList() {
        adapter.notifyDataSetChanged()
        setEmptyListVisible(sentencesById.isEmpty())
    }

    /**
     * The presenter is told of every click first. If an interstitial can be shown, the item is
     * stored and opened only from the ad's close callback; otherwise it opens right away. Unlike
     * the scroll path, this check does not test adPending.
     */
    private fun handleSentence(frase: Sentence) {
        mPresenter.onSentenceClicked()

        if (isFreeFlavor()
            && !preferencesHelper.isPremium
            && adsEnabled
            && mPresenter.canShowAd()
            && !adShown
            && interstitialAd.isLoaded()
        ) {
            // Guardamos la acción y esperamos a ver el intersticial
            pendingSentence = frase
            showPendingInterstitial()
            return
        }

        // De lo contrario, ejecuto directamente
        mPresenter.openSentence(frase)
    }

    private fun onFavoriteClicked() {}

    /**
     * Forwards the item id and like value unchanged to the presenter.
     */
    private fun onLikeClicked(id: String, value: Int) =
        mPresenter.likeSentence(id, value)

    /** Muestra u oculta el aviso de lista vacía */
    private fun setEmptyListVisible(visible: Boolean) {
        findViewById<TextView>(R.id.mainEmptyList).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Procesa los extras del intent de arranque.
     */
    private fun handleIntentExtras() {
        // Builds an item from string extras. id and body are required, and other missing fields
        // become "". likes and dislikes stay strings. A body equal to "" is skipped, and the item
        // goes through handleSentence, so an ad may show before it opens.
        if (intent.extras != null) {
            val id = intent.extras!!.getString("id")
            val body = intent.extras!!.getString("body")
            val bodyEn = intent.extras!!.getString("body_en")?:""
            val author = intent.extras!!.getString("author")?:""
            val authorEn = intent.extras!!.getString("author_en")?:""
            val imageUrl = intent.extras!!.getString("image_url")?:""
            val likes = intent.extras!!.getString("likes")?:""
            val dislikes = intent.extras!!.getString("dislikes")?:""
            val dailyAt : String = intent.extras!!.getString("daily_at")?:""
            val createdAt : String = intent.extras!!.getString("created_at")?:""


            if (id != null && body != null) {
                val frase = Sentence(id,body, bodyEn, author, authorEn, imageUrl, likes, dislikes, dailyAt, createdAt)
                if (!frase.body.equals("", true)) handleSentence(frase)
            }
        }
    }

    /**
     * The layout must be set before initViews looks up views. initViews runs before attachView, so
     * the adapter exists before any MainView callback uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initViews()
        mPresenter.attachView(this)
        handleIntentExtras()
    }

    /**
     * If the privacy URL fails to parse, null is passed to the builder. load() is asynchronous:
     * the form is shown from onConsentFormLoaded, and its result is stored in preferences when it
     * closes.
     */
    private fun showConsentForm() {
        var privacyUrl: URL?
        try {
            privacyUrl = URL("https://consent.example/privacy")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            privacyUrl = null
        }

        // Construye el formulario de consentimiento
        val builder = ConsentForm.Builder(this, privacyUrl)
            .withListener(object : ConsentFormListener() {
                override fun onConsentFormLoaded() {
                    showConsentFormNow()
                }

                override fun onConsentFormClosed(consentStatus: ConsentStatus, userPrefersAdFree: Boolean) {
                    // El usuario ha interactuado con el formulario
                    handleConsentStatus(consentStatus, userPrefersAdFree)
                }

                // On a load error the SDK status is set to PERSONALIZED and the stored consent
                // preferences are left as they were.
                override fun onConsentFormError(errorDescription: String) {
                    // Error de carga: aceptamos personalizado por defecto
                    val info = ConsentInformation.getInstance(baseContext)
                    info.setConsentStatus(ConsentStatus.PERSONALIZED)
                    Log.d(TAG, "Requesting Consent: onConsentFormError. Error - $errorDescription")
                }

                private fun handleConsentStatus(
                    consentStatus: ConsentStatus,
                    userPrefersAdFree: Boolean
                ) {
                    when (consentStatus) {
                        ConsentStatus.PERSONALIZED -> {
                            preferencesHelper.isConsentShowed = true
                            preferencesHelper.isConsent = true
                        }

                        ConsentStatus.NON_PERSONALIZED -> {
                            preferencesHelper.isConsentShowed = true
                            preferencesHelper.isConsent = false
                        }

                        // UNKNOWN clears isConsent but leaves isConsentShowed unchanged, unlike
                        // the other two cases.
                        ConsentStatus.UNKNOWN -> {
                            preferencesHelper.isConsent = false
                        }
                    }
                }
            })
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
        consentForm = builder.build()
        consentForm.load()
    }


    /**
     * adShown is set right after show(), and only the close callback clears it.
     */
    private fun showInterstitial() {
        interstitialAd.show()  // Muestra el intersticial
        adShown = true
    }

    /**
     * Every show path goes through here, so adPending is set whenever an interstitial is shown.
     */
    private fun showPendingInterstitial() {
        adPending = true
        showInterstitial()
    }


    private fun showConsentFormNow() {
        Log.d(TAG, "Showing consent form")
        consentForm.show()
    }


    /**
     * Registers the listed test device ids globally, then builds the request with the
     * consent-dependent extras bundle.
     */
    private fun loadAdRequestWithDevice() {
        // Tu dispositivo de pruebas (puedes quitarlo en producción)
        val deviceList = listOf("B3EEABB8EE11C2BE770B684D95219ECB")
        val config = RequestConfiguration.Builder()
        config.setTestDeviceIds(deviceList)
        MobileAds.setRequestConfiguration(config.build())

        // AdRequest con el bundle npa si procede
        val requestBuilder = AdRequest.Builder()
        requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, buildAdExtras())
        adRequest = requestBuilder.build()
    }

    /**
     * Applies the same test device configuration but builds the request without an extras bundle.
     */
    private fun loadAdRequest() {
        val list =
            listOf("B3EEABB8EE11C2BE770B684D95219ECB")

        val requestConfiguration = RequestConfiguration.Builder().apply {
            setTestDeviceIds(list)
        }.build()
        MobileAds.setRequestConfiguration(requestConfiguration)

        adRequest = AdRequest.Builder().build()
    }

    /**
     * Asks the consent SDK for the status tied to the publisher id. UNKNOWN opens the form only in
     * the EEA or an unknown location; elsewhere it is stored as consent.
     */
    override fun requestConsent() {
        ConsentInformation.getInstance(this).requestConsentInfoUpdate(arrayOf(getString(R.string.publisher_id)), object : ConsentInfoUpdateListener {
                override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                    when (consentStatus) {
                        ConsentStatus.UNKNOWN -> {
                            val consentInformation = ConsentInformation.getInstance(baseContext)
                            if (consentInformation.isRequestLocationInEeaOrUnknown()) showConsentForm()
                         else { preferencesHelper.isConsent = true; preferencesHelper.isConsentShowed = true  }
                        }
                        ConsentStatus.PERSONALIZED -> { preferencesHelper.isConsent = true; preferencesHelper.isConsentShowed = true }
                        ConsentStatus.NON_PERSONALIZED -> { preferencesHelper.isConsent = false; preferencesHelper.isConsentShowed = true  }
                    }
                    // setupAds runs at once, before any form the user was just shown is answered,
                    // so it uses the preferences stored so far. The failure callback does nothing
                    // and skips setupAds.
                    setupAds()
                }

                override fun onFailedToUpdateConsentInfo(errorDescription: String) {}
            })
    }

    /**
     * Merges into the existing map without clearing it, then hands the map to the adapter. Unlike
     * appendSentences, it does not update the empty notice or ask for a rating.
     */
    override fun showSentences(sentences: List<Sentence>) {
        // Añade las frases al mapa
        for (s in sentences) {
            sentencesById[s.id] = s
        }
        adapter.items = sentencesById
    }

    /**
     * Code 0 with a non-null list marks the user premium. Code 7 (already owned) runs the
     * purchases query and then falls through to the premium write at the end. Code 1 (user
     * cancelled) and every other code return with the flag unchanged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        // Listener de compras iniciadas desde la app
        if (billingResult.responseCode == 0 && list != null) {
            preferencesHelper.isPremium = true
            return
        }

        when {
            billingResult.responseCode == 7 -> {
                // Ya poseía producto
                billingClient?.queryPurchases(BillingClient.SkuType.SUBS)?.purchasesList
            }
            billingResult.responseCode == 1 -> {
                // Usuario canceló
                return
            }
            else -> {
                // Otro error
                return
            }
        }
        preferencesHelper.isPremium = true // lo ponemos como premium
    }

    /**
     * The refresh spinner's state is also what the scroll listener reads to hold back paging.
     */
    override fun setLoadingVisible(visible: Boolean) {
        // Controle del indicador de carga
        findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setRefreshing(visible)
    }

    /**
     * Any result other than SUCCESS clears adsEnabled, which affects later setupAds runs and show
     * checks. Billing setup starts in either case.
     */
    override fun checkPlayServices() {
        // Si falla Google Play Services, deshabilitamos anuncios
        val avail = GoogleApiAvailability.getInstance()
        val code = avail.isGooglePlayServicesAvailable(this)
        if (code != ConnectionResult.SUCCESS) {
            adsEnabled = false
        }
        setupBilling()
    }

    /**
     * Merges the page by id, syncs the empty notice, and asks the presenter for a rating dialog
     * after each call.
     */
    override fun appendSentences(sentences: List<Sentence>) {
        // Añade nuevas frases recibidas
        for (s in sentences) sentencesById[s.id] = s
        adapter.items = sentencesById
        setEmptyListVisible(sentencesById.isEmpty())
        showRateDialog()
    }

    /**
     * Request codes 1 and 2 are handled the same way. The list refreshes only on RESULT_OK with a
     * true "refresh" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null && data.extras != null && data.extras!!.getBoolean("refresh", false)) {
                refreshList()
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null && data.extras != null && data.extras!!.getBoolean("refresh", false)) {
                refreshList()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.activity_main, menu)
        return true
    }

    /**
     * Only accepted taps update lastClickTime. For example, taps at 5000, 5600 and 6100 ms act on
     * the first and third. The handled items return false after calling the presenter.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return false
        }
        lastClickTime = SystemClock.elapsedRealtime()
        when (item.itemId) {
            R.id.menu_share -> {
                mPresenter.shareApp()
                return false
            }
            R.id.menu_tools -> {
                mPresenter.openTools()
                return false
            }
            R.id.menu_favorite -> {
                mPresenter.openFavorites()
                return false
            }
            R.id.home -> return false
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returning true keeps the menu displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        return true
    }

    /**
     * A single no-op listener passed to MobileAds.initialize.
     */
    private object InitializationListener: OnInitializationCompleteListener {
        override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        }
    }


}
