/*
 * Holds one quote record and moves it between a SQLite row, Gson JSON and Java serialization. The
 * cursor constructor and toContentValues use the same column names, so a saved row reads back with
 * the same fields. The string constructor sets only the arguments that are non-empty.
 */
package com.garridor.apps.data.model

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Sentence : Serializable {
    lateinit var id: String
    var body: String? = null
    var bodyEn: String? = null
    var author: String? = null
    var authorEn: String? = null
    var likes: String? = null
    var dislikes: String? = null
    /**
     * Gson maps these JSON keys, while the database column for this field is "urlImage".
     */
    @SerializedName("image_url")
    var urlImage: String? = null
    @SerializedName("daily_at")
    var dailyAt: String? = null

    @SerializedName("created_at")
    var createdAt: String? = null
    /**
     * Neither the cursor constructor nor toContentValues touches this flag, so it is lost after a
     * database round trip, though Gson still writes it.
     */
    var rewardVideoComplete = false

    /**
     * The cursor must sit on a row that has every listed column, since getColumnIndex gives -1 for
     * a missing name and getString then fails.
     */
    constructor(cursor: Cursor) {
        id = cursor.getString(cursor.getColumnIndex("id"))
        body = cursor.getString(cursor.getColumnIndex("body"))
        bodyEn = cursor.getString(cursor.getColumnIndex("body_en"))
        author = cursor.getString(cursor.getColumnIndex("author"))
        authorEn = cursor.getString(cursor.getColumnIndex("author_en"))
        likes = cursor.getString(cursor.getColumnIndex("likes"))
        dislikes = cursor.getString(cursor.getColumnIndex("dislikes"))
        urlImage = cursor.getString(cursor.getColumnIndex("urlImage"))
        dailyAt = cursor.getString(cursor.getColumnIndex("daily_at"))
        createdAt = cursor.getString(cursor.getColumnIndex("created_at"))
    }

    constructor()

    /**
     * Empty or null arguments are skipped and leave the field at its default, so an empty id
     * leaves the lateinit id unset until it is assigned.
     */
    constructor(id: String, message: String, messageEn: String, author: String, authorEn: String, image_url: String,
                likes: String, dislikes: String, daily_at: String, createdAt: String){
        if (!TextUtils.isEmpty(id)) this.id = id
        if (!TextUtils.isEmpty(message)) this.body = message
        if (!TextUtils.isEmpty(messageEn)) this.bodyEn = messageEn
        if (!TextUtils.isEmpty(author)) this.author = author
        if (!TextUtils.isEmpty(authorEn)) this.authorEn = authorEn
        if (!TextUtils.isEmpty(image_url)) this.urlImage = image_url
        if (!TextUtils.isEmpty(likes)) this.likes = likes
        if (!TextUtils.isEmpty(dislikes)) this.dislikes = dislikes
        if (!TextUtils.isEmpty(daily_at)) this.dailyAt = daily_at
        if (!TextUtils.isEmpty(createdAt)) this.createdAt = createdAt
    }

    /**
     * Keys match the cursor constructor's column names, and id must be set before this call.
     */
    fun toContentValues(): ContentValues {
        val values = ContentValues()
        values.put("id", id)
        values.put("body", body)
        values.put("body_en", bodyEn)
        values.put("author", author)
        values.put("author_en", authorEn)
        values.put("likes", likes)
        values.put("dislikes", dislikes)
        values.put("urlImage", urlImage)
        values.put("daily_at", dailyAt)
        values.put("created_at", createdAt)

        return values
    }
}
