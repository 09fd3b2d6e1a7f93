/*
 * Holds the sentence shown on the detail screen, pushes it to the view when restored, and hands
 * premium requests to the router.
 */
package com.garridor.apps.ui.activities.detail

import com.garridor.apps.data.model.Sentence
import com.garridor.apps.navigation.detail.Navigator
import java.io.Serializable

class DetailPresenter constructor(
    private val view: SentenceSelectionListener,
    private val router: Navigator
) {

    private var sentence: Sentence? = null

    /**
     * A null argument keeps the sentence already held and sends it to the view again; a non-null
     * value that is not a Sentence throws ClassCastException.
     */
    fun restoreSentence(sentence: Serializable?) {
        if (sentence != null) {
            this.sentence = sentence as Sentence
        }

        this.sentence?.let {
            view.onSentenceSelected(it)
        }
    }

    fun openPremium() {
        router.showPremium()
    }
}
