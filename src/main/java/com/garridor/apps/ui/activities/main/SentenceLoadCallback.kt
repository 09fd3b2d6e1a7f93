/*
 * Receives the like response and ignores it: the success, error and unauthorized callbacks all
 * have empty bodies.
 */
package com.garridor.apps.ui.activities.main

import com.garridor.apps.data.model.Sentence
import com.garridor.apps.data.remote.ApiCallback

class SentenceLoadCallback : ApiCallback<Sentence?>() {
    override fun onError(throwable: Throwable) {

    }

    override fun onUnauthorized() {
    }

    override fun onSuccess(sentence: Sentence?) {
    }
}
