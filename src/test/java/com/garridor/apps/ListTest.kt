/*
 * Exercises the sentence list screen end to end through the inherited AppTest helpers: each test
 * starts MainActivity against the test backend, then checks the rows, the SQLite cache, likes,
 * favourites and sharing. Backend work is asynchronous, so checks that depend on a reply wait with
 * waitFor. Purely local effects, such as a like count or a favourite flag, are asserted right
 * after the tap. Favourites flow back to the list through an activity result, which the test
 * delivers by hand with Robolectric's shadows.
 */
package com.garridor.apps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garridor.apps.data.local.SentenceDbHelper
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.ui.activities.favorite.FavoriteActivity
import com.garridor.apps.ui.adapters.FrasesListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ListTest : AppTest() {

    /**
     * Counts cached sentences with a fresh helper. Both use blocks close the cursor and the helper
     * even though the value is returned from inside them. count(*) always yields exactly one row,
     * so moveToFirst followed by getInt(0) reads the total.
     */
    private fun cachedRows(): Int {
        SentenceDbHelper(app).use { helper ->
            helper.readableDatabase.rawQuery("SELECT count(*) FROM sentences", null).use {
                it.moveToFirst()
                return it.getInt(0)
            }
        }
    }

    @Test
    fun listShowsAPageAndLoadsTheNextAtTheEndAndCachesThem() {
        // Five sentences per page here, so the first screen holds five rows and the first scroll
        // to the end brings the count to ten.
        restartBackend(5, 5, 1)
        prefs.setLanguage("es")
        val main = mainWithRows(5)
        val first = row(main, 0)
        // Bodies arrive wrapped as space, quote, text, quote, space, the form the mapper produces
        // in DataRulesTest. The like count is shown in dislikeTextView, as the like test below
        // also relies on.
        assertEquals(" \"La vida es bella cuando sabes mirarla\" ", text(first, R.id.bodyTextView))
        assertEquals("Anónimo", text(first, R.id.authorTextView))
        assertEquals("3", text(first, R.id.dislikeTextView))
        assertEquals("2026-12-16", text(first, R.id.dateTextview))

        // Scrolling to the last of the five rows loads the next page, and both pages end up in the
        // sentences table.
        list(main).smoothScrollToPosition(4)
        waitFor("the second page") { list(main).adapter!!.itemCount == 10 }
        assertEquals(10, cachedRows())

        // A swipe down asks the backend again.
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        // SwipeRefreshLayout keeps its listener in the private field mListener and has no getter,
        // so reflection fetches it and calls onRefresh directly instead of simulating a gesture.
        // If the library renamed that field, getDeclaredField would throw NoSuchFieldException.
        val onRefresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (onRefresh.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the last page") { list(main).adapter!!.itemCount == 14 }
    }

    @Test
    fun aReusedRowShowsNoCountForASentenceWithoutLikes() {
        // A holder is bound first to a sentence with likes and then to one whose likes is null.
        // The old count must be cleared to empty text rather than left on the reused view, and
        // binding must not fill in likes.
        val main = mainWithRows()
        val adapter = list(main).adapter as FrasesListAdapter
        val holder = adapter.onCreateViewHolder(list(main), 0)
        holder.bind(adapter.items.values.first())
        val noLikes = Sentence().apply { id = "99"; body = "Sin votos" }
        holder.bind(noLikes)
        assertEquals("", text(holder.itemView, R.id.dislikeTextView))
        assertNull(noLikes.likes)
    }

    @Test
    fun offlineListComesFromTheCache() {
        // Ten rows reach the cache while online. Then the backend stops and the shadow
        // ConnectivityManager reports no active network, so a new MainActivity can only fill its
        // list from the cache.
        mainWithRows(10)
        backend.stop()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)

        val offline = launch(com.garridor.apps.ui.activities.main.MainActivity::class.java)
        idle()
        assertEquals(10, list(offline).adapter!!.itemCount)
        // The cache is ordered by date, oldest first.
        assertEquals(" \"La esperanza es el sueño del hombre despierto\" ", text(row(offline, 0), R.id.bodyTextView))
    }

    @Test
    fun likeCountsUpAndDownAndTheBackendKeepsTheCount() {
        val main = mainWithRows()
        // Each tap on the likes area toggles the like. The shown count and the liked flag change
        // at once, while the backend count catches up asynchronously, hence waitFor: 3 becomes 4,
        // then goes back to 3.
        tap(row(main, 0).findViewById(R.id.likesWrapper))
        assertEquals("4", text(row(main, 0), R.id.dislikeTextView))
        assertTrue(prefs.isLiked("1"))
        waitFor("the like request") { backend.likes("1") == 4 }

        tap(row(main, 0).findViewById(R.id.likesWrapper))
        assertEquals("3", text(row(main, 0), R.id.dislikeTextView))
        assertFalse(prefs.isLiked("1"))
        waitFor("the unlike request") { backend.likes("1") == 3 }
    }

    @Test
    fun favouritesAreStoredListedRemovedAndRefreshTheList() {
        val main = mainWithRows()
        // Rows 0 and 2 hold ids 1 and 3, and the stored favourites keep the order they were added
        // in.
        tap(row(main, 0).findViewById(R.id.favoriteButton))
        tap(row(main, 2).findViewById(R.id.favoriteButton))
        assertTrue(prefs.isFavorite("1"))
        assertEquals(listOf("1", "3"), prefs.getFavorites().keys.toList())

        // The favourites menu only records a start-for-result with request code 1, so the test
        // creates FavoriteActivity itself from that intent.
        shadowOf(main).clickMenuItem(R.id.menu_favorite)
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(1, request.requestCode)
        val favorites = start(request.intent) as FavoriteActivity
        assertEquals(2, list(favorites).adapter!!.itemCount)
        assertEquals("Proverbio", text(row(favorites, 1), R.id.authorTextView))
        val empty = favorites.findViewById<TextView>(R.id.emptyListFavorites)
        assertEquals(View.GONE, empty.visibility)

        // The view of the row being removed is kept so that a click on it after removal can be
        // checked.
        val removed = row(favorites, 0)
        tap(removed.findViewById(R.id.favoriteButton))
        assertEquals(1, list(favorites).adapter!!.itemCount)
        // A tap on the row that is going away opens nothing.
        shadowOf(favorites).clearNextStartedActivities()
        removed.isPressed = true
        removed.performClick()
        assertEquals(null, shadowOf(favorites).nextStartedActivity)
        tap(row(favorites, 0).findViewById(R.id.favoriteButton))
        assertEquals(0, list(favorites).adapter!!.itemCount)
        assertEquals(View.VISIBLE, empty.visibility)
        assertTrue(prefs.getFavorites().isEmpty())

        // Leaving favourites returns RESULT_OK with refresh set to true. Robolectric does not
        // deliver that result to main on its own, so receiveResult passes it on before the heart
        // is checked.
        favorites.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(favorites).resultCode)
        assertTrue(shadowOf(favorites).resultIntent.getBooleanExtra("refresh", false))
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(favorites).resultIntent)
        idle()
        // With no favourites left, the first row's button background is the outlined heart,
        // compared by the drawable's resource id.
        val heart = row(main, 0).findViewById<View>(R.id.favoriteButton).background
        assertEquals(R.drawable.ic_favorite_border_red_500_24dp, shadowOf(heart).createdFromResId)
    }

    @Test
    fun shareOffersTheAppNameAndItsStoreLink() {
        val main = mainWithRows()
        shadowOf(main).clickMenuItem(R.id.menu_share)
        // Share starts a chooser whose EXTRA_INTENT carries the text: the app name, a space and
        // its Play Store page.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Fraseando https://play.google.com/store/apps/details?id=com.garridor.apps.frases.bonitas",
            share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
