/*
 * Runs after a purchase is acknowledged: it calls registerDevice on the sentence interactor with
 * stored preferences and passes the callback outcome back to the view.
 */
package com.garridor.apps.ui.activities.premium

import com.garridor.apps.navigation.detail.Navigator
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.core.network.interactor.SentenceInteractor
import com.garridor.apps.network.response.AdsCountResponse
import com.garridor.apps.data.remote.ApiCallback

class PremiumPresenter (
    private val view: PremiumView,
    private val router: Navigator,
    private val mSentencesUseCase: SentenceInteractor,
    private val preferencesHelper: PreferencesManager
) {

    /**
     * The premium flag sent here is read at call time; only on success does showPurchaseOptions
     * set it afterwards. Errors and unauthorized replies only hide the spinner, with no message to
     * the user.
     */
    fun loadSentences() {
        mSentencesUseCase.registerDevice(
            preferencesHelper.isPremium,
            preferencesHelper.androidId,
            preferencesHelper.fcmToken,
            preferencesHelper.notificationTime,
            object : ApiCallback<AdsCountResponse?>() {
                override fun onError(throwable: Throwable) {
                    view.hideLoading()
                }

                override fun onUnauthorized() {
                    view.hideLoading()
                }

                override fun onSuccess(apiResponse: AdsCountResponse?) {
                    view.showPurchaseOptions()
                }
            })
    }
}
