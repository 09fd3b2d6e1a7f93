/*
 * Drives the main screen's paged sentence list and device setup for a MainView. loadSentences asks
 * the SentenceInteractor for the current page, rewrites each sentence's text and image URL, and
 * queues image downloads through Coil. It then updates the paging state and hands the list to the
 * view. attachView stores the activity and starts the first load, the consent prompt and device
 * registration. The page, pageIndex, perPage and loading fields are shared between the load
 * callbacks and the public getters, navigation calls go to the Navigator, and timestamps in
 * PreferencesManager decide when the rating prompt appears.
 */
package com.garridor.apps.ui.activities.main

import android.app.Activity
import android.content.Context
import coil.Coil
import coil.request.ImageRequest
import com.garridor.apps.AppUtils as NetworkUtils
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.dialog.DialogBody
import com.garridor.apps.core.network.interactor.SentenceInteractor
import com.garridor.apps.data.remote.ApiCallbackWithHeaders
import com.garridor.apps.navigation.detail.Navigator
import com.garridor.apps.security.ConfirmDialog
import com.garridor.apps.security.goToMarket
import com.garridor.apps.security.isFreeFlavor
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import java.util.UUID
import okhttp3.Headers

/**
 * Presenter for the main screen. attachView() must run before any load, because the success path of
 * loadSentences reads the lateinit activity.
 */
class MainPresenter(private val view: MainView,
                    private val router: Navigator,
                    private val context: Context,
                    private val mSentencesUseCase: SentenceInteractor,
                    private val preferencesHelper: PreferencesManager) {

    /**
     * Next page number to request; it starts at 1, advances only after a full page and is reset by
     * refresh().
     */
    var page = 1
    /**
     * Counts successful loads and sentence clicks; canShowAd() tests it against the ad interval.
     */
    private var pageIndex = 0
    /**
     * True once a load returns fewer items than perPage; only this class can set it.
     */
    var endReached = false
        private set
    /**
     * Page size used to decide endReached; it is 10 until a Per-Page response header replaces it.
     */
    private var perPage = 10
    /**
     * Set while a fetch is in flight and cleared by each of the three callbacks.
     */
    private var loading = false
    /**
     * Set only in attachView(). Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity

    private fun showPermissionPrompt() {
        if (!preferencesHelper.isConsentShowed) view.requestConsent()
    }

    /**
     * Fetches the current page; showLoading toggles the view's loading indicator around the
     * request, and replace decides whether the result replaces the shown list or extends it.
     */
    fun loadSentences(showLoading: Boolean = true, replace: Boolean = false) {
        if (showLoading) view.setLoadingVisible(true)
        loading = true
        mSentencesUseCase.fetchSentences(page, object : ApiCallbackWithHeaders<List<Sentence>?>() {
            override fun onSuccess(data: List<Sentence>?, header: Headers?) {
                loading = false
                pageIndex++
                if (showLoading) {
                    view.setLoadingVisible(false)
                }

                data?.let {
                    // Screen size in pixels, used to request images sized for this display.
                    val width = NetworkUtils.getDisplayMetrics(activity).widthPixels
                    val height = NetworkUtils.getDisplayMetrics(activity).heightPixels

                    for (i in 0 until data.size) {
                        // Wraps both texts in double quotes with one space on each side, editing
                        // the Sentence objects in place before the view receives them.
                        data[i].body = " \"${data[i].body}\" "
                        data[i].bodyEn = " \"${data[i].bodyEn}\" "

                        if (data[i].urlImage != null) {
                            // Asks for an uncropped image at screen size: on a 1080x1920 display,
                            // fit=crop&w=800&h=450 becomes fit=min&w=1080&h=1920.
                            val newUrlImage = data[i].urlImage?.replace("fit=crop","fit=min")
                                    ?.replace("w=800", "w=$width")
                                    ?.replace("h=450", "h=$height")
                            val loader = Coil.imageLoader(context)
                            val request = ImageRequest.Builder(context)
                                    .data(newUrlImage)
                                    .target(
                                    onStart = { placeholder ->
                                    },
                                    onSuccess = { result ->
                                        NetworkUtils.saveImage(activity, result, data[i], preferencesHelper.getLanguage(), "_portrait.png")
                                    },
                                    onError = { error ->
                                    }
                            )
                                    .build()
                            // Each download runs asynchronously; on success the image is saved
                            // through NetworkUtils under the current language with a _portrait.png
                            // suffix, while start and error are ignored.
                            loader.enqueue(request)
                        }
                    }
                    if (header != null) {
                        for (i in 0 until header.size) {
                            when {
                                // When Per-Page is present it overrides perPage; a non-numeric
                                // value makes parseInt throw NumberFormatException.
                                header.get("Per-Page") != null -> perPage = Integer.parseInt(header.get("Per-Page"))
                            }
                        }
                    }

                    // With perPage 10, a page of 7 sets endReached and leaves page unchanged,
                    // while a page of 10 clears it and moves page to the next number.
                    endReached = data.isEmpty() || data.size < perPage
                    if (data.size == perPage) page += 1
                    if (replace) view.showSentences(data)
                    else view.appendSentences(data)
                }
            }

            // Failures only clear the loading state; no data reaches the view and page stays the
            // same, so the same page is requested on the next load.
            override fun onUnauthorized() {
                loading = false
                if (showLoading) view.setLoadingVisible(false)

            }

            override fun onError(error: Throwable) {
                loading = false
                if (showLoading) view.setLoadingVisible(false)

            }

        })
    }

    private fun registerDevice(premium: Boolean, deviceId: String, pushToken: String, notificationTime: String) {
        mSentencesUseCase.registerDevice(premium, deviceId, pushToken, notificationTime, RegisterDeviceCallback())
    }

    private fun fetchPushToken() {
        // Registration waits for Firebase to return a token, which is stored first so that
        // registerDevice reads it back from preferences.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(object : OnSuccessListener<InstanceIdResult> {
            override fun onSuccess(instanceIdResult: InstanceIdResult) {
                val token = instanceIdResult.token
                preferencesHelper.saveFcmToken(token)
                registerDevice(preferencesHelper.isPremium, preferencesHelper.androidId, preferencesHelper.fcmToken, preferencesHelper.notificationTime)
            }
        })
    }

    private fun initIdentifiers() {

            // A device id must exist before either registration path, because both read androidId
            // from preferences; an empty stored token means none has been fetched yet.
            if (preferencesHelper.androidId.equals("", ignoreCase = true)) {
                // Save the generated GUID locally.
                preferencesHelper.setAndroidId(UUID.randomUUID().toString())
            }

            //Check token registered before
            if (preferencesHelper.fcmToken.equals("", ignoreCase = true)) {
                fetchPushToken()
            } else {
                registerDevice(preferencesHelper.isPremium, preferencesHelper.androidId, preferencesHelper.fcmToken, preferencesHelper.notificationTime)
            }
    }

    fun isLoading() = loading

    fun canShowAd(): Boolean {
        // True on every countAds-th value of pageIndex: with countAds 3, the values 0, 3 and 6
        // qualify. A countAds of 0 throws ArithmeticException.
        return pageIndex % preferencesHelper.countAds == 0
    }

    fun attachView(activity: Activity) {
        this.activity = activity
        view.checkPlayServices()
        loadSentences(true, false)
        // Consent is requested only in the free flavor, only for non-premium users, and only until
        // isConsentShowed is set.
        if (isFreeFlavor()) {
            if (!preferencesHelper.isPremium) {
                showPermissionPrompt()
            }
        }
        // Runs on every attach, so the device is registered again each time the view attaches.
        initIdentifiers()

    }

    /**
     * Returns the value before incrementing it, so the first click yields 0, and each click shifts
     * the ad interval checked by canShowAd().
     */
    fun onSentenceClicked(): Int {
        return pageIndex++
    }

    fun showRateDialog(activity: Activity, title: String, body: String, buttonA: String, buttonB: String) {
        // The first call only records the time, so the dialog cannot appear until 48 hours
        // (172,800,000 ms) later.
        if (preferencesHelper.dateLastRating == 0L) {
            preferencesHelper.dateLastRating = System.currentTimeMillis()
        }
        if (preferencesHelper.isRatingPending && System.currentTimeMillis() >= preferencesHelper.dateLastRating + 48 * 60 * 60 * 1000) {
            // The first action records the current time, which restarts the 48-hour wait before
            // the next prompt.
            ConfirmDialog(activity, DialogBody(title, body, buttonA, buttonB), {
                preferencesHelper.dateLastRating = System.currentTimeMillis()
            }, {
                // After the store is opened, isRatingPending is false, so this dialog is never
                // shown again.
                preferencesHelper.isRatingPending = false
                activity.goToMarket()
            }, false).show()
        }
    }

    fun refresh() {
        // Restarts from page 1 and replaces the shown list; pageIndex is not reset, and endReached
        // changes only when the load succeeds.
        page = 1
        loadSentences(true, true)
    }

    fun openFavorites() {
        router.showFavorites()
    }

    fun openSentence(sentence: Sentence) {
        router.showSentence(sentence)
    }

    fun shareApp() {
        router.share(context)
    }

    fun openTools() {
        router.showTools()
    }

    fun likeSentence(id: String, value: Int) {
        // The response goes to SentenceLoadCallback, so the result of the like is not reported
        // back to the view.
        mSentencesUseCase.likeSentence(id, value, SentenceLoadCallback())
    }

}
