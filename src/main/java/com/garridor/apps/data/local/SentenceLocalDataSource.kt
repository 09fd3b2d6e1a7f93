/*
 * Reads and writes cached sentences in the sentences table through the given SQLiteOpenHelper,
 * building each Sentence from a cursor row and saving one through its ContentValues. getSentences
 * returns the whole table sorted by dailyAt, get looks up one row by id, and saveSentences upserts
 * a batch.
 */
package com.garridor.apps.data.local

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.garridor.apps.data.model.Sentence

class SentenceLocalDataSource(private val dbHelper: SQLiteOpenHelper) :
    LocalDataSource {

    override fun getSentences(): List<Sentence> {
            val db = dbHelper.readableDatabase

            val sentences: MutableList<Sentence> = ArrayList<Sentence>()
            val c = db.rawQuery("SELECT * FROM sentences", null)

            if (c.moveToFirst()) {
                do {
                    sentences.add(Sentence(c))
                } while (c.moveToNext())
            }
            if (!c.isClosed) {
                c.close()
            }
            // Sorting is ascending by dailyAt as compareValues orders it; with zero or one row
            // there is nothing to order.
            if (sentences.size > 1) {
                sentences.sortWith(SentenceComparator())
            }
            return sentences
        }

    override fun saveSentences(sentences: List<Sentence>) {
        val db = dbHelper.writableDatabase
        db.beginTransaction()
        for (sentence in sentences) {
            // CONFLICT_REPLACE overwrites a row with the same id, so saving a page again updates
            // cached entries instead of failing; all inserts commit together in one transaction.
            db.insertWithOnConflict(
                "sentences",
                null,
                sentence.toContentValues(),
                SQLiteDatabase.CONFLICT_REPLACE
            )
        }
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    private class SentenceComparator : Comparator<Sentence> {
        override fun compare(first: Sentence, second: Sentence): Int {
            return compareValues(first.dailyAt, second.dailyAt)
        }
    }

    override fun get(idSentence: Int): Sentence? {
        val db = dbHelper.readableDatabase

        var sentence: Sentence? = null

        // Returns null when no row has this id; only the first matching row is read.
        val c = db.rawQuery("SELECT * FROM sentences WHERE id = $idSentence", null)

        if (c.moveToFirst()) {
            sentence = Sentence(c)
        }
        if (!c.isClosed) {
            c.close()
        }
        return sentence
    }

}
