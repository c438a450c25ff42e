/*
 * Binds the account update card. It sets a fixed title and the item's label and mirrors the item's
 * loading flag on the view. The button calls the listener's onUpdateClick only while the item is
 * not loading.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import bindingutils.contextOf
import databinding.UpdateBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter
import se.sollenia.ungdom.R
import androidx.viewbinding.ViewBinding

class UpdateCardPartAdapter(private val listener: AccountDetailsAdapter.Listener) : ItemDelegate<ViewBinding, DiffItem<*>>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return UpdateBinding.inflate(inflater, parent)
    }

    override fun bind(holder: ViewBinding, item: DiffItem<*>) {
        val binding = holder as UpdateBinding
        val updateItem = item as AccountDetailsAdapter.Item.Update
        binding.updateView.apply {
            title.text =
                binding.contextOf().getString(R.string.account_details_update_card_title)
            label.text = updateItem.label
            setLoading(updateItem.loading)

            // While loading, the button listener is null, so taps cannot start another update. A
            // later bind with loading false restores the listener.
            if (!updateItem.loading) {
                setButtonClickListener {
                    listener.onUpdateClick()
                }
            } else {
                setButtonClickListener(null)
            }
        }
    }

    override fun itemClass(): Class<out DiffItem<*>> {
        return AccountDetailsAdapter.Item.Update::class.java
    }
}
