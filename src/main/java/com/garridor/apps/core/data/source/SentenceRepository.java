/*
 * Declares the sentence operations offered to callers. Paged fetching reports through a callback
 * that also carries headers, liking sends a sentence id with a value, and ping returns an
 * ads-count reply.
 */
package com.garridor.apps.core.data.source;

import com.garridor.apps.data.remote.ApiCallback;
import com.garridor.apps.data.remote.ApiCallbackWithHeaders;
import com.garridor.apps.network.response.AdsCountResponse;
import com.garridor.apps.data.model.Sentence;

import java.util.List;

public interface SentenceRepository {
    void fetchSentences(int page, ApiCallbackWithHeaders<List<Sentence>> apiCallbackWithHeaders);

    void likeSentence(String id, int value, ApiCallback<Sentence> apiCallback);

    void ping(boolean isPremium, String deviceId, String fcmToken, String dailyAt, ApiCallback<AdsCountResponse> apiCallback);
}
