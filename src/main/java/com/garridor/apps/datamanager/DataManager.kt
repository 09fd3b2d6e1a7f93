/*
 * Chooses between the remote repository and the local cache for sentence data. When connected,
 * fetched pages are written to the local store before the caller's callback runs; offline, the
 * cache answers instead. Single-sentence lookups read only the cache, while likes and device
 * registration go only to the remote repository.
 */
package com.garridor.apps.datamanager

import android.content.Context
import com.garridor.apps.AppUtils as NetworkUtils
import com.garridor.apps.data.local.LocalDataSource
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.data.remote.ApiCallback
import com.garridor.apps.data.remote.ApiCallbackWithHeaders
import com.garridor.apps.core.data.source.SentenceRepository
import com.garridor.apps.network.response.AdsCountResponse
import okhttp3.Headers

class DataManager (private val context: Context, private val localDataSource: LocalDataSource, private val apiDataSource: SentenceRepository) {

    fun fetchSentences(page: Int, remoteCallback: ApiCallbackWithHeaders<List<Sentence>?>) {
        if (NetworkUtils.isConnected(context)) {
            apiDataSource.fetchSentences(page,
                object : ApiCallbackWithHeaders<List<Sentence>?>() {
                    override fun onError(throwable: Throwable) {
                        remoteCallback.onError(throwable)
                    }

                    override fun onSuccess(data: List<Sentence>?, headers: Headers?) {
                        // Saving first means a later offline fetch or getSentence can find these
                        // sentences; a null list is passed on without touching the cache.
                        data?.let { localDataSource.saveSentences(it) }
                        remoteCallback.onSuccess(data, headers)
                    }

                    // An unauthorized reply is not passed on to remoteCallback.
                    override fun onUnauthorized() {
                    }
                })
        } else {
            // Offline: serve the cached sentences
            // Answered before returning, with null headers. The page is ignored, so every page
            // gets the whole cache.
            remoteCallback.onSuccess(localDataSource.sentences, null)
        }
    }

    fun getSentence(idSentence: Int): Sentence? {
        return localDataSource.get(idSentence)
    }

    fun likeSentence(idSentence: String, likes:Int, remoteCallback: ApiCallback<Sentence?>){
        apiDataSource.likeSentence(idSentence, likes, remoteCallback)
    }

    fun registerDevice(enabled: Boolean, id:String, tokenId:String, region:String, remoteCallback: ApiCallback<AdsCountResponse?>) {
        // Device registration maps to the repository's ping call.
        apiDataSource.ping(enabled, id,tokenId, region, remoteCallback)
    }
}
