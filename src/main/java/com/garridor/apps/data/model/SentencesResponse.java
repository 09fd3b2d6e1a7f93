/*
 * Gson-mapped wrapper that reads the JSON "data" array into a list of sentences, which stays null
 * when the array is absent.
 */
package com.garridor.apps.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SentencesResponse {
    @Expose
    @SerializedName("data")
    private List<Sentence> sentences = null;

    public final List<Sentence> getSentences() {
        return this.sentences;
    }
}
