/*
 * Implements SentenceRepository on top of the Retrofit SentenceApi and turns server responses into
 * the app's callback types. Single-sentence responses go through SentenceCallback, which maps
 * SentenceResponse to Sentence; list responses go through SentenceListCallback, which passes the
 * sentences and headers on. Device pings also store the ad counters from the server in
 * PreferencesManager before answering the caller.
 */
package com.garridor.apps.data.source

import android.content.Context
import com.garridor.apps.core.data.source.SentenceRepository
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.data.model.SentencesResponse
import com.garridor.apps.data.remote.ApiCallback
import com.garridor.apps.data.remote.ApiCallbackWithHeaders
import com.garridor.apps.data.remote.SentenceApi
import com.garridor.apps.mapper.SentenceMapper
import com.garridor.apps.network.response.AdsCountResponse
import com.garridor.apps.network.response.SentenceResponse
import com.garridor.apps.prefs.PreferencesManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiDataSourceImpl(
    private val context: Context,
    private val webService: SentenceApi,
    private val preferencesHelper: PreferencesManager
) : SentenceRepository {

    /**
     * Unwraps a SentenceResponse with SentenceMapper before handing it on; errors and 401 are
     * forwarded unchanged.
     */
    private class SentenceCallback constructor(private val callback: ApiCallback<Sentence?>) :
        ApiCallback<SentenceResponse?>() {
        override fun onError(t: Throwable) {
            callback.onError(t)
        }

        override fun onUnauthorized() {
            callback.onUnauthorized()
        }

        override fun onSuccess(data: SentenceResponse?) {
            callback.onSuccess(if (data != null) SentenceMapper.toSentence(data) else null)
        }
    }


    /**
     * Uses Retrofit's isSuccessful, so any 2xx status counts as success here, and a 401 ends up in
     * onError rather than onUnauthorized. A null body passes null sentences on with the headers.
     */
    private class SentenceListCallback (private val callback: ApiCallbackWithHeaders<List<Sentence>?>) :
        Callback<SentencesResponse> {
        override fun onFailure(call: Call<SentencesResponse>, t: Throwable) {
            callback.onError(t)
        }

        override fun onResponse(
            call: Call<SentencesResponse>,
            response: Response<SentencesResponse>
        ) {
            if (response.isSuccessful) {
                callback.onSuccess(response.body()?.sentences, response.headers())
            } else {
                callback.onError(Throwable("Default " + response.code() + " " + response.message()))
            }
        }

    }

    override fun fetchSentences(page: Int, remoteCallback: ApiCallbackWithHeaders<List<Sentence>?>) {
        // The first argument is a fixed string; only the page changes between calls.
        webService.fetchSentences("bonita", page).enqueue(SentenceListCallback(remoteCallback))
    }

    override fun likeSentence(idSentence: String, likes: Int, remoteCallback: ApiCallback<Sentence?>) {
        // An IllegalArgumentException thrown here is only printed, and the callback is then never
        // invoked.
        try {

            webService.likeSentence(
                idSentence, likes
            ).enqueue(SentenceCallback(remoteCallback))

        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace()
        }
    }

    override fun ping(
        enabled: Boolean,
        id: String,
        tokenId: String,
        region: String,
        remoteCallback: ApiCallback<AdsCountResponse?>
    ) {
        try {
            // The region is only sent while notifications are enabled
            val localRegion = if (preferencesHelper.isNotificationsEnabled) region else ""

            // Sends the app's package name and saved language along with the device fields.
            webService.ping(
                enabled,
                id,
                tokenId,
                localRegion,
                context.packageName,
                preferencesHelper.getLanguage()
            ).enqueue(object : ApiCallback<AdsCountResponse?>(){
                override fun onError(t: Throwable) {
                    remoteCallback.onError(t)
                }

                override fun onUnauthorized() {
                    remoteCallback.onUnauthorized()
                }

                override fun onSuccess(data: AdsCountResponse?) {
                    // Stores the counters only when both are non-zero, so a reply of 0 keeps the
                    // previously saved values; the caller gets the data either way.
                    if (data != null && data.countAds != 0 && data.daysAds != 0) {
                        preferencesHelper.setCountAds( data.countAds )
                        preferencesHelper.setDaysAds( data.daysAds )
                    }
                    remoteCallback.onSuccess( data )
                }
            })

        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace()
        }
    }

    fun getPreferencesHelper(): PreferencesManager {
        return preferencesHelper
    }
}
