/*
 * Feeds Retrofit responses straight into ApiCallback and ApiCallbackWithHeaders and records in
 * calls, in order, which handler runs. The two classes sort status codes differently. A 204 with a
 * null body is a success for the first class, while the second treats a 204 as an error even when
 * a body is present.
 */
package com.garridor.apps.data

import com.garridor.apps.data.remote.ApiCallback
import com.garridor.apps.data.remote.ApiCallbackWithHeaders
import okhttp3.Headers
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Call
import retrofit2.Response
import java.lang.reflect.Proxy

class CallbackTest {
    private val calls = mutableListOf<String>()
    @Suppress("UNCHECKED_CAST")
    private val call = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { _, _, _ -> null } as Call<String>

    private val callback = object : ApiCallback<String>() {
        override fun onError(t: Throwable) { calls.add("error " + t.message) }
        override fun onUnauthorized() { calls.add("unauthorized") }
        override fun onSuccess(data: String?) { calls.add("success $data") }
    }

    private val withHeaders = object : ApiCallbackWithHeaders<String>() {
        override fun onError(t: Throwable) { calls.add("error " + t.message) }
        override fun onUnauthorized() { calls.add("unauthorized") }
        override fun onSuccess(data: String?, responseHeaders: Headers?) { calls.add("success $data " + responseHeaders?.get("Per-Page")) }
    }

    /**
     * An error response with an empty body. Retrofit gives such responses the message
     * Response.error(), which appears in the recorded error text.
     */
    private fun error(code: Int) = Response.error<String>(code, "".toResponseBody())

    @Test
    fun apiCallbackSortsStatusCodes() {
        callback.onResponse(call, Response.success(200, "a"))
        callback.onResponse(call, Response.success(204, null as String?))
        callback.onResponse(call, error(401))
        callback.onResponse(call, error(500))
        // A 500 becomes onError with a message made of Default, the code and the response message:
        // Default 500 Response.error().
        assertEquals(listOf("success a", "success null", "unauthorized", "error Default 500 Response.error()"), calls)
    }

    @Test
    fun headerCallbackPassesHeadersAndTreats204AsAnError() {
        withHeaders.onResponse(call, Response.success("a", Headers.headersOf("Per-Page", "5")))
        withHeaders.onResponse(call, Response.success(200, null as String?))
        withHeaders.onResponse(call, Response.success(204, "b"))
        withHeaders.onResponse(call, error(401))
        // Four responses give three entries. A 200 with a null body calls no handler, and a 204 is
        // an error even with body b. Response.success(body, headers) is a 200 and passes its
        // Per-Page header through.
        assertEquals(listOf("success a 5", "error Default 204 Response.success()", "unauthorized"), calls)
    }
}
