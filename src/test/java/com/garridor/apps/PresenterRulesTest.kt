/*
 * Checks the presenter's counters directly: the page number and end flag while paging, which
 * opened sentences may show an ad, and which answers of the startup ping are stored.
 */
package com.garridor.apps

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PresenterRulesTest : AppTest() {

    @Test
    fun pagingFollowsPerPageAndStopsAtAShortPage() {
        // Six sentences per page. After the first page has loaded, page already points at the next
        // one to ask for, which is 2.
        restartBackend(6, 5, 1)
        val main = mainWithRows(6)
        val presenter = main.mPresenter
        assertEquals(2, presenter.page)
        assertFalse(presenter.endReached)

        presenter.loadSentences()
        assertTrue(presenter.isLoading())
        waitFor("page 2") { !presenter.isLoading() }
        assertEquals(12, list(main).adapter!!.itemCount)
        assertEquals(3, presenter.page)

        // 14 sentences: page 3 has 2, so the end is reached and page 3 is asked again next time.
        presenter.loadSentences()
        waitFor("page 3") { !presenter.isLoading() }
        assertEquals(14, list(main).adapter!!.itemCount)
        assertTrue(presenter.endReached)
        assertEquals(3, presenter.page)

        // A refresh starts again from the first page.
        presenter.refresh()
        waitFor("page 1") { !presenter.isLoading() }
        assertEquals(2, presenter.page)
    }

    @Test
    fun adsComeEveryCountAdsOpenedSentences() {
        val presenter = mainWithRows().mPresenter
        waitFor("the ad count") { prefs.countAds == 5 }
        // With countAds at 5, canShowAd turns true on the 4th and 9th opened sentences, five
        // apart.
        val boundaries = (1..10).map { presenter.onSentenceClicked(); presenter.canShowAd() }
        assertEquals(listOf(false, false, false, true, false, false, false, false, true, false), boundaries)
    }

    @Test
    fun adCountsAreKeptOnlyWhenBothAreSetAndTheTimeOnlyWithNotificationsOn() {
        restartBackend(10, 3, 0)
        prefs.isNotificationsEnabled = false
        mainWithRows()
        waitFor("the ping") { backend.pings.isNotEmpty() }
        // A check that nothing changed cannot be waited for, so about 300 ms of sleeping and
        // idling gives a late answer time to be applied before the counts are read. With
        // notifications off, daily_at is empty, and the zero day count leaves the earlier values 5
        // and 1 in place.
        repeat(30) { Thread.sleep(10); idle() }
        assertEquals("", backend.pings[0]["daily_at"])
        assertEquals(5, prefs.countAds)
        assertEquals(1, prefs.getDaysAds(1))
    }
}
