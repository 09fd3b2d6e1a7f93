/*
 * Delivers favorite sentences keyed by string, in the LinkedHashMap's iteration order.
 */
package com.garridor.apps.ui.activities.favorite;

import com.garridor.apps.data.model.Sentence;

import java.util.LinkedHashMap;

public interface FavoriteView
{
    void showSentences(LinkedHashMap<String, Sentence> sentences);
}
