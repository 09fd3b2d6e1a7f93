/*
 * Lists the favorite sentences, keeps note of whether any like changed, and reports that back when
 * the user leaves. onCreate builds the list first and then asks the presenter to load, and the
 * presenter answers through showSentences. Adapter callbacks send likes and taps to the presenter.
 * onBackPressed reads the shared refreshNeeded flag to decide whether to return a "refresh"
 * result.
 */
package com.garridor.apps.ui.activities.favorite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garridor.apps.frases.bonitas.R.id as ViewIds
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.ui.base.BaseActivity
import com.garridor.apps.ui.adapters.FrasesListAdapter
import com.garridor.apps.ui.adapters.LineDividerDecoration
import javax.inject.Inject

class FavoriteActivity : BaseActivity(), FavoriteView {

    @Inject lateinit var mPresenter: FavoritePresenter

    /**
     * Keyed by sentence id, and the adapter gets this same map, so a repeated id replaces the
     * earlier entry instead of adding a row.
     */
    private val sentences = LinkedHashMap<String, Sentence>()
    private lateinit var adapter: FrasesListAdapter
    /**
     * Set by likes and adapter change events and never cleared, so one change is enough to make
     * onBackPressed send the refresh result.
     */
    private var refreshNeeded: Boolean = false

    private fun onLikeClicked(id: String, value: Int) {
        mPresenter.likeSentence(id, value)
        refreshNeeded = true
    }

    private fun updateEmptyView(show: Boolean) {
        val emptyFavoritesView = findViewById<TextView>(ViewIds.emptyListFavorites)
        emptyFavoritesView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun onSentenceClick(sentence: Sentence) {
        mPresenter.openSentence(sentence)
    }

    private fun markChanged() {
        refreshNeeded = true
    }

    private fun initViews() {
        supportActionBar?.title = getString(R.string.activity_favorite)

        val rv = findViewById<RecyclerView>(ViewIds.recyclerViewFavorite)
        rv.setHasFixedSize(true)
        rv.addItemDecoration(LineDividerDecoration(this))

        // The adapter's empty-state callback shares updateEmptyView with showSentences, so the
        // empty label follows changes made inside the list as well as fresh loads.
        adapter = FrasesListAdapter(
            this,
            sentences,
            { id, value -> onLikeClicked(id, value) },
            { markChanged() },
            { sentence, _ -> onSentenceClick(sentence) },
            { isEmpty -> updateEmptyView(isEmpty) }
        )

        rv.adapter = adapter
    }

    /**
     * Callback from [FavoriteView]
     *
     * @param sentences
     */
    override fun showSentences(sentences: LinkedHashMap<String, Sentence>) {
        // New sentences are merged into the existing map, so entries from earlier calls stay
        // unless a sentence with the same id replaces them.
        for ((_, sentence) in sentences) {
            this.sentences[sentence.id] = sentence
        }

        adapter.items = this.sentences

        // The label shows only when the merged map has no entries, for example after the first
        // load of an empty favorites list.
        updateEmptyView(this.sentences.isNullOrEmpty())
    }

    override fun onBackPressed() {
        if (refreshNeeded) {
            val it = Intent()
            it.putExtra("refresh", true)
            // When the activity is hosted inside a parent activity, the result is set on the
            // parent; without a change, no result is set here.
            if (parent == null) {
                setResult(Activity.RESULT_OK, it)
            } else {
                parent.setResult(Activity.RESULT_OK, it)
            }
        }

        super.onBackPressed()
    }

    /**
     * Lifecycle method
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_favorite)

        initViews()
        mPresenter.loadFavorites()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the toolbar's home button is handled, and it takes the same path as the back key,
        // so the refresh result is sent either way.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }
}
