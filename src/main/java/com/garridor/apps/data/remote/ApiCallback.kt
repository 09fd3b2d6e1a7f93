/*
 * Turns a Retrofit Callback into three outcomes: status 200 to 204 passes the possibly null body
 * to onSuccess, 401 calls onUnauthorized, and any other status or a transport failure calls
 * onError.
 */
package com.garridor.apps.data.remote

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ApiCallback<T> : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        this.onError(t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {

        when (response.code()) {

            200, 201, 202, 203, 204 -> onSuccess(response.body())
            401 -> onUnauthorized()
            else -> onError(Throwable("Default " + response.code() + " " + response.message()))
        }

    }

    abstract fun onError(t: Throwable)
    abstract fun onUnauthorized()
    abstract fun onSuccess(data:T?)
}
