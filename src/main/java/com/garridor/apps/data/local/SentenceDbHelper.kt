/*
 * Creates and upgrades the local SQLite database that caches sentences, at schema version 2, with
 * one table keyed by id whose columns are all text.
 */
package com.garridor.apps.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class SentenceDbHelper(context: Context) : SQLiteOpenHelper(context, "sentencesDB", null, 2) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE sentences(id TEXT PRIMARY KEY,body TEXT,body_en TEXT,author TEXT,author_en TEXT,likes TEXT,dislikes TEXT,urlImage TEXT,daily_at TEXT,created_at TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change runs the same three ALTERs, which expect a table that lacks these
        // columns; fresh installs already get them from onCreate.
        if (oldVersion != newVersion) {
            db.execSQL("ALTER TABLE sentences ADD COLUMN body_en TEXT DEFAULT null")
            db.execSQL("ALTER TABLE sentences ADD COLUMN author TEXT DEFAULT null")
            db.execSQL("ALTER TABLE sentences ADD COLUMN author_en TEXT DEFAULT null")

        }

    }


}
