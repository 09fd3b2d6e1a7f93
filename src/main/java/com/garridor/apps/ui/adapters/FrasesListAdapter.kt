/*
 * Binds a LinkedHashMap of Sentence entries, in insertion order, to RecyclerView rows and fills
 * each row with body, author, date, like count and an image loaded through Coil. Row taps, like
 * toggles and favorite toggles are passed out through the constructor callbacks. The like and
 * favorite flags and the saved favorites map are kept in the preferences returned by
 * getPreferences(). Assigning a new map to items redraws the whole list. Unfavoriting a row inside
 * FavoriteActivity removes only that entry and reports whether the list is now empty.
 */
package com.garridor.apps.ui.adapters

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.garridor.apps.AppUtils as NetworkUtils
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.security.getPreferences
import com.garridor.apps.security.inflate
import com.garridor.apps.security.setSafeClickListener
import com.garridor.apps.ui.activities.favorite.FavoriteActivity
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FrasesListAdapter(
    private val mActivity: Activity,
    sentences: LinkedHashMap<String, Sentence>,
    private val listenerOnLikesItemClick: (String, Int) -> Unit,
    private val listenerOnFavoriteItemClick: () -> Unit,
    private val listenerOnDetailItemClick: (Sentence, Int) -> Unit,
    private val listenerOnUpdateEmptyList: (isEmpty: Boolean) -> Unit
) : RecyclerView.Adapter<FrasesListAdapter.ViewHolder>() {
    /**
     * Assigning a new map here triggers notifyDataSetChanged through ItemsObservable; changing the
     * current map in place does not, so those changes must notify the adapter themselves.
     */
    var items by ItemsObservable(sentences, this)
    /**
     * The screen width is read once, at construction, and is later put into each image URL.
     */
    val width = NetworkUtils.getDisplayMetrics(mActivity).widthPixels

    private class ItemsObservable(list: LinkedHashMap<String, Sentence>, val adapter: FrasesListAdapter) :
        ObservableProperty<LinkedHashMap<String, Sentence>>(list) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: LinkedHashMap<String, Sentence>,
            newValue: LinkedHashMap<String, Sentence>
        ) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A LinkedHashMap keeps insertion order, so position n selects the n-th inserted sentence;
        // the values are copied into a new array on every bind.
        holder.bind(items.values.toTypedArray()[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.row_sentence))

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val textViewBody: TextView = itemView.findViewById(R.id.bodyTextView)
        private val imageImg: AppCompatImageView = itemView.findViewById(R.id.sentenceImg)
        private val txtLikes: TextView = itemView.findViewById(R.id.dislikeTextView)
        private val dateTextview: TextView = itemView.findViewById(R.id.dateTextview)
        private val authorTextView: TextView = itemView.findViewById(R.id.authorTextView)
        private val btnLikes: Button = itemView.findViewById(R.id.likesButton)
        private val btnFavorite: Button = itemView.findViewById(R.id.favoriteButton)
        private val containerLikes: LinearLayout = itemView.findViewById(R.id.likesWrapper)

        init {
            itemView.setSafeClickListener {
                // adapterPosition is NO_POSITION while the holder is pending a layout update or
                // removal, so taps at that moment are ignored.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val sentence = items.values.toTypedArray()[pos]
                    listenerOnDetailItemClick(sentence, pos)
                }
            }
        }


        fun bind(item: Sentence) {
            // Listeners are set again on every bind so that their closures capture the sentence
            // now shown in this recycled holder.
            containerLikes.setSafeClickListener {
                // Toggles the like: the callback receives +1 or -1, the displayed count changes by
                // the same amount, and the new flag is stored under the sentence id.
                if (!mActivity.getPreferences().isLiked(item.id)) {
                    listenerOnLikesItemClick(item.id, 1)
                    setLikeState(item, true, 1)
                    mActivity.getPreferences().setLiked(item.id, true)
                } else {
                    listenerOnLikesItemClick(item.id, -1)
                    setLikeState(item, false, -1)
                    mActivity.getPreferences().setLiked(item.id, false)
                }
            }
            btnFavorite.visibility = View.VISIBLE
            btnFavorite.setSafeClickListener {
                // Toggles the favorite: the icon and flag are switched, and the stored favorites
                // map is read, updated for this id and saved back.
                if (!mActivity.getPreferences().isFavorite(item.id)) {
                    btnFavorite.background = ContextCompat.getDrawable(mActivity, R.drawable.ic_favorite_red_500_24dp)
                    mActivity.getPreferences().setFavorite(item.id, true)
                    val favorites = mActivity.getPreferences().getFavorites()
                    favorites[item.id] = item
                    mActivity.getPreferences().saveFavorites(favorites)
                } else {
                    btnFavorite.background =
                        ContextCompat.getDrawable(mActivity, R.drawable.ic_favorite_border_red_500_24dp)
                    mActivity.getPreferences().setFavorite(item.id, false)
                    val favorites = mActivity.getPreferences().getFavorites()
                    favorites.remove(item.id)
                    mActivity.getPreferences().saveFavorites(favorites)
                    if (mActivity is FavoriteActivity) {
                        // Only the favorites screen drops the row from its list once the sentence
                        // is no longer a favorite.
                        removeSentenceAt(item.id, adapterPosition)
                    }
                }
                listenerOnFavoriteItemClick()
            }

            // A stored language of "es" selects the Spanish body and author; any other value
            // selects the English fields.
            val isSpanish = mActivity.getPreferences().getLanguage() == "es"

            val body = if (isSpanish) item.body else item.bodyEn
            val author = if (isSpanish) item.author else item.authorEn

            body?.let { textViewBody.text = it }
            authorTextView.text = author ?: ""

            btnLikes.background =
                ContextCompat.getDrawable(mActivity, R.drawable.ic_thumb_up_grey_500_24dp)
            ViewCompat.setBackgroundTintList(
                btnLikes,
                ContextCompat.getColorStateList(mActivity, R.color.likes_disable)
            )

            // The count is written from the item before setLikeState runs with 0, so that call
            // only sets the icon and tint and leaves the number as it is.
            txtLikes.text = item.likes ?: ""

            if (mActivity.getPreferences().isLiked(item.id)) {
                setLikeState(item, true, 0)
            } else {
                setLikeState(item, false, 0)
            }
            item.dailyAt?.let { dateTextview.text = it }

            btnFavorite.background = if (mActivity.getPreferences().isFavorite(item.id)) {
                ContextCompat.getDrawable(mActivity, R.drawable.ic_favorite_red_500_24dp)
            } else {
                ContextCompat.getDrawable(mActivity, R.drawable.ic_favorite_border_red_500_24dp)
            }

            if (item.urlImage != null) {
                // The width parameter becomes a minimum width in pixels, and the height becomes
                // 200 dp in pixels; for example, a 1080-pixel-wide screen turns "w=800" into
                // "min-w=1080".
                val url = item.urlImage?.replace("w=800", "min-w=$width")
                    ?.replace("h=450", "h=" + NetworkUtils.dpToPx(mActivity, 200))
                Log.d("image", "ancho pixel $width alto ${NetworkUtils.dpToPx(mActivity, 200)}")

                imageImg.context.imageLoader.enqueue(ImageRequest.Builder(imageImg.context).apply {
                    data(url)
                    target(imageImg)
                    placeholder(R.drawable.image_default)
                }.build())
            } else {
                // Sentences without an image URL show a bundled drawable instead.
                imageImg.context.imageLoader.enqueue(
                    ImageRequest.Builder(imageImg.context).apply {
                        data(R.drawable.default2)
                        target(imageImg)
                    }.build()
                )
            }
        }

        /**
         * The like argument is added to the number shown. For example, "12" with +1 becomes "13",
         * and that text is also copied into item.likes. A value of 0 only changes the icon and
         * tint.
         */
        private fun setLikeState(item: Sentence, setLikes: Boolean, like: Int) {
            btnLikes.background = if (setLikes) {
                ContextCompat.getDrawable(mActivity, R.drawable.ic_thumb_up_indigo_500_24dp)
            } else {
                ContextCompat.getDrawable(mActivity, R.drawable.ic_thumb_up_grey_500_24dp)
            }
            val color =
                if (setLikes) R.color.colorPrimary
                else R.color.likes_disable
            ViewCompat.setBackgroundTintList(btnLikes, ContextCompat.getColorStateList(mActivity, color))
            try {
                txtLikes.text = (txtLikes.text.toString().toInt() + like).toString()
                item.likes = txtLikes.text.toString()
            } catch (e: Exception) {
                // A non-numeric like count is left unchanged
            }
        }
    }

    /**
     * The map is changed in place, so the observable does not fire; notifyItemRemoved at the given
     * position animates only this row, and the callback then reports whether any sentences remain.
     */
    private fun removeSentenceAt(sentenceId: String, adapterPosition: Int) {
        items.remove(sentenceId)
        notifyItemRemoved(adapterPosition)
        listenerOnUpdateEmptyList(items.isEmpty())
    }
}
