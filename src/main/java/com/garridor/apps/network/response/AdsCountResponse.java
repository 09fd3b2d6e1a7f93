/*
 * Gson-mapped ping reply carrying the countAds and daysAds integers; a key missing from the JSON
 * reads back as 0.
 */
package com.garridor.apps.network.response;

import com.google.gson.annotations.SerializedName;

public final class AdsCountResponse {
    @SerializedName("countAds")
    private int countAds;
    @SerializedName("daysAds")
    private int daysAds;

    public final int getCountAds() {
        return this.countAds;
    }

    public final int getDaysAds() {
        return this.daysAds;
    }
}
