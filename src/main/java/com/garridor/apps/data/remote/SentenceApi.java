/*
 * Retrofit description of three HTTP calls under api/v1. They are a paged GET of sentences
 * filtered by tags, a POST that likes one sentence, and a user ping POST. Every argument travels
 * as a query parameter, except the sentence id, which fills the path.
 */
package com.garridor.apps.data.remote;

import com.garridor.apps.network.response.AdsCountResponse;
import com.garridor.apps.network.response.SentenceResponse;
import com.garridor.apps.data.model.SentencesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SentenceApi {
    @GET("api/v1/sentences")
    Call<SentencesResponse> fetchSentences(@Query("tags") String tags, @Query("page") int page);

    @POST("api/v1/sentences/{id}/like")
    Call<SentenceResponse> likeSentence(@Path("id") String id, @Query("value") int value);

    @POST("api/v1/users/ping")
    Call<AdsCountResponse> ping(@Query("is_premium") boolean isPremium, @Query("device_id") String deviceId, @Query("fcm_token") String fcmToken, @Query("daily_at") String dailyAt, @Query("apk_id") String apkId, @Query("locale") String locale);
}
