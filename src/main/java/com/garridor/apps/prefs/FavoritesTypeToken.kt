/*
 * Holds the generic type Gson needs to read the favorites map back.
 */
package com.garridor.apps.prefs

import com.garridor.apps.data.model.Sentence
import com.google.gson.reflect.TypeToken
import java.util.LinkedHashMap

class FavoritesTypeToken : TypeToken<LinkedHashMap<String, Sentence>>()
