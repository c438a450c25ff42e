package se.sollenia.personalisedcontent

import android.graphics.Rect
import delegates.ItemDelegate
import kotlin.jvm.internal.Ref
import androidx.viewbinding.ViewBinding
import se.sollenia.personalisedcontent.PersonalisedContentAdapter.LargeCardDelegate
import se.sollenia.personalisedcontent.PersonalisedContentAdapter.SmallCardDelegate
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentItem
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentItem.LargeCard
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentItem.SmallCard
import ui.rows.LargeCardBinding
import ui.rows.SmallCardBinding

// type 0 handles large cards, any other value small cards
class ViewedItemRunnable(
    val view: ViewBinding,
    val delegate: ItemDelegate<*, *>,
    val item: PersonalisedContentItem,
    val itemViewed: Ref.BooleanRef,
    val type: Int
) : Runnable {

    /**
     * Re-checks visibility when the delay ends. A card not yet viewed and still visible is reported
     * to the listener and marked viewed. Otherwise itemViewed is left as it was, so a card not yet
     * viewed can still be reported by a later check.
     */
    override fun run() {
        when (type) {
            0 -> {
                val binding = this.view as LargeCardBinding
                val delegate = this.delegate as LargeCardDelegate
                val item = this.item as LargeCard
                val itemViewed = this.itemViewed

                val rect = Rect()
                binding.root.getGlobalVisibleRect(rect)
                if (!itemViewed.element && rect.width() > 0 && rect.height() > 0) {
                    delegate.listener.onCardClicked(item)
                    // Once set, the scroll listener schedules no further checks for this bind.
                    itemViewed.element = true
                }
            }
            else -> {
                // Any type other than 0 must come with a small card binding, delegate and item.
                val binding = this.view as SmallCardBinding
                val delegate = this.delegate as SmallCardDelegate
                val item = this.item as SmallCard
                val itemViewed = this.itemViewed

                val rect = Rect()
                binding.root.getGlobalVisibleRect(rect)
                if (!itemViewed.element && rect.width() > 0 && rect.height() > 0) {
                    delegate.listener.onCardClicked(item)
                    itemViewed.element = true
                }
            }
        }
    }
}
