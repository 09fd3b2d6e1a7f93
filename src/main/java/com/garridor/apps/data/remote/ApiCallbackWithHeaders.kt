/*
 * Works like ApiCallback but also hands the response headers to onSuccess. Only 200 to 203 count
 * as success, and a null body reaches none of the three handlers; 401 goes to onUnauthorized,
 * anything else to onError.
 */
package com.garridor.apps.data.remote

import okhttp3.Headers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ApiCallbackWithHeaders<T> : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        this.onError(t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {

        when (response.code()) {

            200, 201, 202, 203 -> response.body()?.let { onSuccess(it, response.headers()) }
            401 -> onUnauthorized()
            else -> onError(Throwable("Default " + response.code() + " " + response.message()))
        }

    }

    abstract fun onError(t: Throwable)
    abstract fun onUnauthorized()
    abstract fun onSuccess(data:T?, responseHeaders: Headers?)
}
