/*
 * Tests the data layer below the UI: the SQLite sentence cache, DataManager choosing between the
 * network and the cache, the response mapper, the OkHttp timeouts, and PreferencesManager's
 * favourites and notification time. The repository is replaced by Answering, which replies
 * synchronously, so fetch can read the result as soon as fetchSentences returns. Each test gets
 * its own helper and cache, and the helper is closed after the test.
 */
package com.garridor.apps.data

import android.content.Context
import android.net.ConnectivityManager
import com.garridor.apps.core.data.source.SentenceRepository
import com.garridor.apps.data.local.SentenceDbHelper
import com.garridor.apps.data.local.SentenceLocalDataSource
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.data.remote.ApiCallback
import com.garridor.apps.data.remote.ApiCallbackWithHeaders
import com.garridor.apps.datamanager.DataManager
import com.garridor.apps.di.NetworkModule
import com.garridor.apps.mapper.SentenceMapper
import com.garridor.apps.network.response.AdsCountResponse
import com.garridor.apps.network.response.SentenceResponse
import com.garridor.apps.prefs.PreferencesManager
import com.google.gson.Gson
import okhttp3.Headers
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.LinkedHashMap
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One helper per test instance, shared by the cache and closed in close().
     */
    private val helper = SentenceDbHelper(context)
    private val cache = SentenceLocalDataSource(helper)

    @After
    fun close() = helper.close()

    private fun sentence(id: String, body: String, dailyAt: String?) =
        Sentence().apply { this.id = id; this.body = body; this.dailyAt = dailyAt }

    @Test
    fun cacheIsOrderedByDateAndReplacesASentenceWithTheSameId() {
        // Dates sort ascending with a null date first, since SQLite places NULL before other
        // values, which gives 2, 3, 1. Saving id 1 again replaces its row rather than adding one.
        cache.saveSentences(listOf(sentence("1", "uno", "2026-12-16"), sentence("2", "dos", null), sentence("3", "tres", "2026-12-01")))
        cache.saveSentences(listOf(sentence("1", "uno otra vez", "2026-12-16")))
        assertEquals(listOf("2", "3", "1"), cache.getSentences().map { it.id })
        // get looks a sentence up by numeric id and returns null for an id that is not stored.
        assertEquals("uno otra vez", cache.get(1)!!.body)
        assertNull(cache.get(9))
    }

    /** A repository that answers every page with the given list. */
    private class Answering(val data: List<Sentence>?) : SentenceRepository {
        /**
         * Counts fetch calls so the offline case can show that the repository was never asked.
         * Likes and ping do nothing here.
         */
        var asked = 0
        override fun fetchSentences(page: Int, callback: ApiCallbackWithHeaders<List<Sentence>>) {
            asked++
            callback.onSuccess(data, Headers.headersOf("Per-Page", "10"))
        }
        override fun likeSentence(id: String, value: Int, callback: ApiCallback<Sentence>) {}
        override fun ping(isPremium: Boolean, deviceId: String, fcmToken: String, dailyAt: String, callback: ApiCallback<AdsCountResponse>) {}
    }

    /**
     * Returns what onSuccess delivered. answer!! throws if the manager did not call onSuccess
     * before returning, for example if it called onError instead.
     */
    private fun fetch(manager: DataManager, page: Int): Pair<List<Sentence>?, Headers?> {
        var answer: Pair<List<Sentence>?, Headers?>? = null
        manager.fetchSentences(page, object : ApiCallbackWithHeaders<List<Sentence>?>() {
            override fun onError(t: Throwable) {}
            override fun onUnauthorized() {}
            override fun onSuccess(data: List<Sentence>?, responseHeaders: Headers?) { answer = Pair(data, responseHeaders) }
        })
        return answer!!
    }

    @Test
    fun dataManagerCachesWhatTheNetworkGivesAndServesTheCacheOffline() {
        val online = Answering(listOf(sentence("1", "uno", "2026-12-16"), sentence("2", "dos", "2026-12-15")))
        // Online, the manager passes the Per-Page header through and stores both sentences.
        assertEquals("10", fetch(DataManager(context, cache, online), 1).second!!.get("Per-Page"))
        assertEquals(2, cache.getSentences().size)
        // A null list is handed on as null and leaves the cache at two rows.
        assertNull(fetch(DataManager(context, cache, Answering(null)), 2).first)
        assertEquals(2, cache.getSentences().size)

        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the manager never calls the repository and answers from the
        // cache, oldest date first, with no headers. Page 7 does not narrow the result.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = Answering(emptyList())
        val answer = fetch(DataManager(context, cache, offline), 7)
        assertEquals(listOf("2", "1"), answer.first!!.map { it.id })
        assertNull(answer.second)
        assertEquals(0, offline.asked)
    }

    @Test
    fun mapperQuotesTheBodyAndFillsMissingFields() {
        // The body is wrapped as space, quote, text, quote, space, and likes pass through
        // unchanged. A missing author becomes empty text, and a missing body_en becomes the quoted
        // empty string, as does the body of an empty response.
        val response = Gson().fromJson("""{"data":{"id":"4","body":"Hola","likes":"2"}}""", SentenceResponse::class.java)
        val sentence = SentenceMapper.toSentence(response)
        assertEquals(" \"Hola\" ", sentence.body)
        assertEquals("2", sentence.likes)
        assertEquals("", sentence.author)
        assertEquals(" \"\" ", SentenceMapper.toSentence(SentenceResponse()).body)
        assertEquals(" \"\" ", sentence.bodyEn)
    }

    @Test
    fun backendCallsGiveUpAfterFifteenSeconds() {
        // The connect timeout and the read timeout are both 15000 ms.
        val client = NetworkModule().provideOkHttpClientBuilder(HttpLoggingInterceptor()).build()
        assertEquals(15000, client.connectTimeoutMillis)
        assertEquals(15000, client.readTimeoutMillis)
    }

    @Test
    fun favouritesRoundTripAndTheNotificationTimeIsSentInUtc() {
        val prefs = PreferencesManager(context)
        // A LinkedHashMap fixes the insertion order 2 then 1, and reading the favourites back
        // keeps that order and the bodies.
        prefs.saveFavorites(LinkedHashMap(mapOf("2" to sentence("2", "dos", "2026-12-15"), "1" to sentence("1", "uno", null))))
        assertEquals(listOf("2", "1"), prefs.getFavorites().keys.toList())
        assertEquals("dos", prefs.getFavorites()["2"]!!.body)

        // The default time zone is changed for the check and restored in finally, so later tests
        // see the original zone.
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"))
            prefs.notificationHour = 10
            prefs.notificationMinute = 15
            // 10:15 local time at GMT+02:00 is 08:15 UTC.
            assertEquals("08:15", prefs.notificationTime)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
