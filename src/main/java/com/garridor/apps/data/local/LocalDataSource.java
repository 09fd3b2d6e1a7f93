/*
 * Declares local sentence storage that can read all sentences, save a list, and fetch one by
 * index.
 */
package com.garridor.apps.data.local;

import com.garridor.apps.data.model.Sentence;

import java.util.List;

public interface LocalDataSource {
    List<Sentence> getSentences();

    void saveSentences(List<Sentence> list);

    Sentence get(int index);
}
