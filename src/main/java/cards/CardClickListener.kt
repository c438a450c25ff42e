package cards

import androidx.recyclerview.widget.RecyclerView
import app.ui.click3.ItemClickListener
import se.sollenia.accounts.details.cardservices.CardServicesFragment
import se.sollenia.accounts.details.cardservices.CardSettingsAdapter
import se.sollenia.accounts.details.cardservices.CardSettingsAdapter.CardItem

/** A tap on a card command row opens that command; the other rows have no route that stands. */
class CardClickListener(private val fragment: CardServicesFragment) : ItemClickListener {

    override fun onItemClick(holder: RecyclerView.ViewHolder) {
        val item = (holder.bindingAdapter as CardSettingsAdapter).getItem(holder.bindingAdapterPosition)
        if (item is CardItem.CommandItem) fragment.openCardCommand(item.actionType)
    }
}
