/*
 * Handles taps on the card services settings list by reading the tapped row's item from its
 * CardSettingsAdapter and acting on the item's kind. A command row calls the fragment's
 * openCardCommand with its action type. A product component row with a web link opens
 * CardServiceOpenPageFragment, titled with the component's title string.
 */
package cards

import androidx.recyclerview.widget.RecyclerView
import app.ui.click3.ItemClickListener
import navigation.showFragment
import se.sollenia.accounts.details.cardservices.CardServiceOpenPageFragment
import se.sollenia.accounts.details.cardservices.CardServicesFragment
import se.sollenia.accounts.details.cardservices.CardSettingsAdapter
import se.sollenia.accounts.details.cardservices.CardSettingsAdapter.CardItem

/** A tap on a card command row opens that command; on a product component's row, the component's open page. */
class CardClickListener(private val fragment: CardServicesFragment) : ItemClickListener {

    override fun onItemClick(holder: RecyclerView.ViewHolder) {
        // The holder's adapter must be a CardSettingsAdapter, or this cast throws.
        val item = (holder.bindingAdapter as CardSettingsAdapter).getItem(holder.bindingAdapterPosition)
        if (item is CardItem.CommandItem) fragment.openCardCommand(item.actionType)
        // A component without weblinkOpenPages does nothing on tap. The third argument is built as
        // "card-services-" followed by the lowercased product type name.
        if (item is CardItem.ProductComponentItem) item.weblinkOpenPages?.let { url ->
            val title = fragment.getString(item.titleResId)
            fragment.requireActivity().showFragment(CardServiceOpenPageFragment.newInstance(title, url, "card-services-${item.productType.name.lowercase()}"), title)
        }
    }
}
