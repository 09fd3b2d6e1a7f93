package com.garridor.apps.ui.activities.favorite

import com.garridor.apps.data.model.Sentence
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.core.network.interactor.SentenceInteractor
import com.garridor.apps.data.remote.ApiCallback
import com.garridor.apps.navigation.detail.Navigator

class FavoritePresenter constructor(
    private val view: FavoriteView,
    private val router: Navigator,
    private val mSentencesUseCase: SentenceInteractor,
    private val preferencesHelper: PreferencesManager
) {
    /**
     * Loads locally stored favorites
     */
    fun loadFavorites() {
        val favorites = preferencesHelper.getFavorites()

        // replace each stored favorite with its current version, if one is available
        for (sentence in favorites.values) {
            // Stored ids must be numeric strings. Integer.parseInt throws NumberFormatException
            // otherwise, which aborts the whole load.
            val aux = mSentencesUseCase.getSentence(Integer.parseInt(sentence.id))
            if (aux != null) {
                favorites.put(sentence.id, aux)
            }
        }

        view.showSentences(favorites)
    }

    /**
     * Navigates to the given sentence
     *
     * @param sentence the [Sentence]
     */
    fun openSentence(sentence: Sentence) {
        router.showSentence(sentence)
    }

    /**
     * Called when a sentence's like is given (+1) or taken back (-1)
     *
     * @param id
     * @param value
     */
    fun likeSentence(id: String, value: Int) {
        // The view learns nothing from this request; FavoriteActivity sets its own refresh flag
        // when a like changes.
        mSentencesUseCase.likeSentence(id, value, SentenceCallback())
    }

    /**
     * Success, unauthorized and error outcomes are all ignored.
     */
    private class SentenceCallback : ApiCallback<Sentence?>() {
        override fun onSuccess(response: Sentence?) {

        }

        override fun onUnauthorized() {

        }

        override fun onError(throwable: Throwable) {

        }
    }
}
