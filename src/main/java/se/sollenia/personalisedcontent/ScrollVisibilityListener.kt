/*
 * Watches scroll changes for one bound card and starts a delayed check the first time the card
 * becomes visible. Both branches do the same work on different binding, delegate and item types:
 * they measure the card's visible area on screen and, when it turns from hidden to visible, post a
 * ViewedItemRunnable two seconds later. The shared onScreen flag stops repeat posts while the card
 * stays visible, and itemViewed, which the runnable sets, stops any further posts once the card
 * has been reported.
 */
package se.sollenia.personalisedcontent

import android.graphics.Rect
import android.view.ViewTreeObserver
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
class ScrollVisibilityListener(
    val view: ViewBinding,
    val onScreen: Ref.BooleanRef,
    val itemViewed: Ref.BooleanRef,
    val delegate: ItemDelegate<*, *>,
    val item: PersonalisedContentItem,
    val type: Int

) : ViewTreeObserver.OnScrollChangedListener {

    /**
     * The view tree observer calls this on every scroll change, so it acts only when visibility
     * changes.
     */
    override fun onScrollChanged() {
        when (type) {
            0 -> {
                // The casts throw ClassCastException if type does not match the objects passed in;
                // type 0 needs LargeCardBinding, LargeCardDelegate and LargeCard.
                val binding = this.view as LargeCardBinding
                val delegate = this.delegate as LargeCardDelegate
                val item = this.item as LargeCard
                val onScreen = this.onScreen
                val itemViewed = this.itemViewed

                val rect = Rect()
                binding.root.getGlobalVisibleRect(rect)
                // A card with no part on screen has zero width or height here.
                val isVisible = rect.width() > 0 && rect.height() > 0
                // Example: three scroll events while the card is visible post one runnable,
                // because the first sets onScreen. Scrolling the card off resets onScreen, so its
                // return posts another, and the runnable's own itemViewed check still reports the
                // card only once.
                if (isVisible && !onScreen.element && !itemViewed.element) {
                    onScreen.element = true
                    // Do the verification again after 2 seconds
                    binding.root.postDelayed(
                        ViewedItemRunnable(
                            binding,
                            delegate,
                            item,
                            itemViewed,
                            0
                        ), 2000
                    )
                } else if (!isVisible) {
                    // This reset gives a card that left the screen before its check a new check
                    // when it comes back.
                    onScreen.element = false
                }
            }
            else -> {
                // Any non-zero type lands here and needs SmallCardBinding, SmallCardDelegate and
                // SmallCard.
                val binding = this.view as SmallCardBinding
                val delegate = this.delegate as SmallCardDelegate
                val item = this.item as SmallCard
                val onScreen = this.onScreen
                val itemViewed = this.itemViewed

                val rect = Rect()
                binding.root.getGlobalVisibleRect(rect)
                val isVisible = rect.width() > 0 && rect.height() > 0
                if (isVisible && !onScreen.element && !itemViewed.element) {
                    onScreen.element = true
                    // Do the verification again after 2 seconds
                    binding.root.postDelayed(
                        ViewedItemRunnable(
                            binding,
                            delegate,
                            item,
                            itemViewed,
                            1
                        ), 2000
                    )
                } else if (!isVisible) {
                    onScreen.element = false
                }
            }
        }
    }
}
