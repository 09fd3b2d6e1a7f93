/*
 * Thin layer that passes each sentence and device-registration request straight to DataManager and
 * adds no logic of its own. Network results come back through the callbacks the caller supplies,
 * while getSentence returns its value directly from whatever DataManager reads.
 */
package com.garridor.apps.core.network.interactor

import com.garridor.apps.data.model.Sentence
import com.garridor.apps.data.remote.ApiCallback
import com.garridor.apps.data.remote.ApiCallbackWithHeaders
import com.garridor.apps.datamanager.DataManager
import com.garridor.apps.network.response.AdsCountResponse

class SentenceInteractor(private val dataManager: DataManager) {

    fun fetchSentences(page: Int, remoteCallback: ApiCallbackWithHeaders<List<Sentence>?>) {
        dataManager.fetchSentences(page, remoteCallback)
    }

    fun getSentence(idSentence: Int): Sentence? {
        return dataManager.getSentence(idSentence)
    }

    /**
     * Forwards to DataManager.likeSentence, which sends a like request with the given count.
     */
    fun likeSentence(idSentence: String, likes:Int, remoteCallback: ApiCallback<Sentence?>) {
        return dataManager.likeSentence(idSentence,likes, remoteCallback)
    }

    /**
     * Reaches the server through DataManager.registerDevice, which calls the ping endpoint of the
     * API data source.
     */
    fun registerDevice(enabled: Boolean, id:String, tokenId:String, region:String, remoteCallback: ApiCallback<AdsCountResponse?>) {
        return dataManager.registerDevice(enabled, id,tokenId, region, remoteCallback)
    }
}
