/*
 * Reads and writes app settings in one private SharedPreferences file named after the package.
 * Each getter falls back to a fixed or caller-given default when its key is absent. Each setter
 * writes one key with commit(), which blocks until the write finishes and returns whether it
 * succeeded. The var properties route writes through those same setter functions. Per-sentence
 * like and favorite flags use keys built from a prefix plus the sentence id. The full favorites
 * map is stored apart from them as one JSON string, and nothing here keeps the two in step.
 */
package com.garridor.apps.prefs

import android.content.Context
import android.content.SharedPreferences
import com.garridor.apps.data.model.Sentence
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.TimeZone

class PreferencesManager(context: Context) {

    /**
     * Every accessor in this class shares this one instance, so all keys live in one file.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    var baseUrl: String
        get() = preferences.getString("base_url", "https://quotes-api.example/") ?: "https://quotes-api.example/"
        set(value) { setBaseUrl(value) }

    var isConsent: Boolean
        get() = preferences.getBoolean("consent", false)
        set(value) { setConsent(value) }

    var isConsentShowed: Boolean
        get() = preferences.getBoolean("consent_showed", false)
        set(value) { setConsentShowed(value) }

    val countAds: Int
        get() = preferences.getInt("prefCountAds", 5)

    /**
     * The caller supplies the default, so the fallback can differ per call site.
     */
    fun getDaysAds(defaultDays: Int): Int {
        return preferences.getInt("prefDaysAds", defaultDays)
    }

    val androidId: String
        get() = preferences.getString("androidId", "") ?: ""

    /**
     * The key is the prefix joined directly to the id, so id "42" reads "favorite_id42".
     */
    fun isFavorite(sentenceId: String): Boolean {
        return preferences.getBoolean("favorite_id" + sentenceId, false)
    }

    /**
     * Replaces the whole stored map at once, and insertion order is kept because Gson writes
     * LinkedHashMap entries in order.
     */
    fun saveFavorites(list: LinkedHashMap<String, Sentence>): Boolean {
        return preferences.edit().putString("favorites", Gson().toJson(list)).commit()
    }

    /**
     * When nothing is stored, the empty string default makes Gson return null, which becomes a new
     * empty map.
     */
    fun getFavorites(): LinkedHashMap<String, Sentence> {
            val json = preferences.getString("favorites", "")
            val type = FavoritesTypeToken().type
            val fromJson = Gson().fromJson<LinkedHashMap<String, Sentence>>(json, type)
            return fromJson ?: LinkedHashMap()
        }

    val fcmToken: String
        get() = preferences.getString("setFcmToken", "") ?: ""

    fun getLanguage(): String {
        return preferences.getString("language", "es") ?: "es"
    }

    var dateLastRating: Long
        get() = preferences.getLong("dateLastDateRating", 0)
        set(value) { setDateLastRating(value) }

    /**
     * Like getDaysAds, the fallback comes from the caller.
     */
    fun getDateLastAdsShown(defaultDate: Long): Long {
        return preferences.getLong("dateLastDateShowAds", defaultDate)
    }

    fun isLiked(sentenceId: String): Boolean {
        return preferences.getBoolean("like_id" + sentenceId, false)
    }

    var isNotificationsEnabled: Boolean
        get() = preferences.getBoolean("notif_enabled", true)
        set(value) { setNotificationsEnabled(value) }

    var notificationHour: Int
        get() = preferences.getInt("notification_hour", 10)
        set(value) { setNotificationHour(value) }

    var notificationMinute: Int
        get() = preferences.getInt("notification_minute", 0)
        set(value) { setNotificationMinute(value) }

    /**
     * Defaults to true, so a fresh install counts as pending.
     */
    var isRatingPending: Boolean
        get() = preferences.getBoolean("rating", true)
        set(value) { setRatingPending(value) }

    /**
     * Sets today's hour and minute in the device zone, then formats that instant in UTC. At UTC+2,
     * 10:00 gives "08:00".
     */
    val notificationTime: String
        get() {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, notificationHour)
            calendar.set(Calendar.MINUTE, notificationMinute)

            val simpleDateFormat = SimpleDateFormat("HH:mm")
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

            return simpleDateFormat.format(calendar.time)
        }

    val isLanguageChanged: Boolean
        get() = preferences.getBoolean("language_changed", false)

    var isPremium: Boolean
        get() = preferences.getBoolean("prefIsPremium", false)
        set(value) { setPremium(value) }

    /**
     * The setters below follow this pattern: one key per edit, written synchronously.
     */
    fun setAndroidId(androidId: String): Boolean {
        return preferences.edit().putString("androidId", androidId).commit()
    }

    fun setBaseUrl(baseUrl: String): Boolean {
        return preferences.edit().putString("base_url", baseUrl).commit()
    }

    fun setConsent(value: Boolean): Boolean {
        return preferences.edit().putBoolean("consent", value).commit()
    }

    fun setConsentShowed(value: Boolean): Boolean {
        return preferences.edit().putBoolean("consent_showed", value).commit()
    }

    fun setCountAds(count: Int): Boolean {
        return preferences.edit().putInt("prefCountAds", count).commit()
    }

    fun setDaysAds(days: Int): Boolean {
        return preferences.edit().putInt("prefDaysAds", days).commit()
    }

    /**
     * A false value is stored as false, not removed, so the key stays in the file.
     */
    fun setFavorite(sentenceId: String, isFavorite: Boolean): Boolean {
        return preferences.edit().putBoolean("favorite_id" + sentenceId, isFavorite).commit()
    }

    fun setPremium(isPremium: Boolean): Boolean {
        return preferences.edit().putBoolean("prefIsPremium", isPremium).commit()
    }

    fun setLanguage(language: String): Boolean {
        return preferences.edit().putString("language", language).commit()
    }

    fun setLanguageChanged(changed: Boolean): Boolean {
        return preferences.edit().putBoolean("language_changed", changed).commit()
    }

    fun saveFcmToken(deviceToken: String): Boolean {
        return preferences.edit().putString("setFcmToken", deviceToken).commit()
    }

    fun setDateLastRating(date: Long): Boolean {
        return preferences.edit().putLong("dateLastDateRating", date).commit()
    }

    fun setDateLastAdsShown(date: Long): Boolean {
        return preferences.edit().putLong("dateLastDateShowAds", date).commit()
    }

    fun setLiked(sentenceId: String, like: Boolean): Boolean {
        return preferences.edit().putBoolean("like_id" + sentenceId, like).commit()
    }

    fun setNotificationsEnabled(isEnabled: Boolean): Boolean {
        return preferences.edit().putBoolean("notif_enabled", isEnabled).commit()
    }

    fun setNotificationHour(hour: Int): Boolean {
        return preferences.edit().putInt("notification_hour", hour).commit()
    }

    fun setNotificationMinute(minute: Int): Boolean {
        return preferences.edit().putInt("notification_minute", minute).commit()
    }

    fun setRatingPending(pending: Boolean): Boolean {
        // The stored key is "rating", which the isRatingPending getter also reads.
        return preferences.edit().putBoolean("rating", pending).commit()
    }
}
