/*
 * Receives the device registration response and ignores every outcome: success, error and
 * unauthorized all do nothing.
 */
package com.garridor.apps.ui.activities.main

import com.garridor.apps.network.response.AdsCountResponse
import com.garridor.apps.data.remote.ApiCallback

class RegisterDeviceCallback: ApiCallback<AdsCountResponse?>() {
    override fun onError(throwable: Throwable) {
    }

    override fun onUnauthorized() {

    }

    override fun onSuccess(response: AdsCountResponse?) {

    }

}
