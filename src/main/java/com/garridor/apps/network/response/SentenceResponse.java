/*
 * Gson-mapped reply that unwraps one sentence from the JSON "data" object; getSentence returns
 * null when that object is missing.
 */
package com.garridor.apps.network.response;

import com.garridor.apps.data.model.Sentence;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SentenceResponse {
    @Expose
    @SerializedName("data")
    private Sentence sentence;

    public final Sentence getSentence() {
        return this.sentence;
    }
}
