/*
 * Supplies ViewPager pages for the card services' cards. Each page is a centred TextView created
 * in instantiateItem and added to the container, and that same view also serves as the page's key
 * object.
 */
package cards

import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import se.sollenia.accounts.details.cardservices.Card
import se.sollenia.ungdom.R

/** The card services' pager: one page a card, showing its name and number on a plain card-coloured placeholder. */
class CardsPagerAdapter : PagerAdapter() {

    /**
     * Every entry must be a Card, since instantiateItem casts it. Assigning a new list does not
     * notify the pager by itself.
     */
    var cards: List<Parcelable> = emptyList()

    override fun getCount() = cards.size

    /**
     * Identity comparison works because instantiateItem returns the page view itself as the key.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val card = cards[position] as Card
        val page = TextView(container.context).apply {
            gravity = Gravity.CENTER
            setBackgroundResource(R.color.icon_accent_foreground)
            text = "${card.nameOnCard}\n${card.cardNumber}\n${card.expireDate}"
        }
        container.addView(page)
        return page
    }

    /**
     * Removes the view that instantiateItem added, which comes back here as the key object.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
}
