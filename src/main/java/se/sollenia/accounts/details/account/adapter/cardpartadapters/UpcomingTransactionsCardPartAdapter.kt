/*
 * Binds the upcoming transactions row, which has two modes chosen by the item's showAll flag. With
 * showAll set, it shows the info text, hides the all-transactions button and cannot be clicked.
 * Otherwise it shows the button, the title, an optional subtitle and an optional amount, and
 * reports taps through onUpcomingClick.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.UpcomingBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter
import se.sollenia.ungdom.R
import androidx.viewbinding.ViewBinding

class UpcomingTransactionsCardPartAdapter(internal val listener: AccountDetailsAdapter.Listener) : ItemDelegate<ViewBinding, DiffItem<*>>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return UpcomingBinding.inflate(inflater, parent)
    }

    override fun bind(holder: ViewBinding, item: DiffItem<*>) {
        val binding = holder as UpcomingBinding
        val upcomingItem = item as AccountDetailsAdapter.Item.Upcoming
        val isShowAll = upcomingItem.showAll

        // The two visibilities are always opposite. When showAll is true, the info is visible and
        // the button is gone; when it is false, the reverse holds.
        binding.upcomingInfo.visibility = if (isShowAll) View.VISIBLE else View.GONE
        binding.allTransactionsButton.visibility = if (isShowAll) View.GONE else View.VISIBLE
        if (!isShowAll) {
            binding.title.text = binding.title.resources.getString(R.string.upcoming_transactions)
            upcomingItem.subtitle?.let { binding.subtitle.text = it }
            binding.amount.apply {
                upcomingItem.amount?.let { text = it }
                // A null amount hides the view, so no empty label is left. A non-null amount is
                // written first and then shown.
                visibility = if (upcomingItem.amount != null) View.VISIBLE else View.GONE
            }
            binding.root.setOnClickListener {
                listener.onUpcomingClick()
            }
        } else {
            // This clears any click listener a recycled view kept from a non-showAll item, so taps
            // in showAll mode do nothing.
            binding.root.setOnClickListener(null)
        }
    }

    override fun itemClass(): Class<out DiffItem<*>> {
        return AccountDetailsAdapter.Item.Upcoming::class.java
    }
}
