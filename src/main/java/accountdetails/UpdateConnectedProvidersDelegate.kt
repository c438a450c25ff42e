/*
 * Binds the card that prompts the user to update connected providers. bind sets a fixed title and
 * the item's label. It then either shows the loading state with no button handler or clears
 * loading and sends button taps to listener.showConnectedProviders.
 */
package accountdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import accountbinding.UpdateConnectedProvidersBinding
import delegates.ItemDelegate
import extensions.contextOf
import app.ui.click3.DiffItem
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter.Item
import se.sollenia.accounts.details.account.p27.P27AccountDetailsFragment
import se.sollenia.ungdom.R

class UpdateConnectedProvidersDelegate(listener: P27AccountDetailsFragment.Listener) : ItemDelegate<ViewBinding, DiffItem<*>>() {
    /**
     * Stored as the adapter listener type, which the fragment listener must extend for this to
     * compile.
     */
    private val listener: P27AccountDetailsAdapter.Listener = listener

    override fun itemClass(): Class<Item.UpdateConnectedProviders> {
        return Item.UpdateConnectedProviders::class.java
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return UpdateConnectedProvidersBinding.inflate(inflater, parent)
    }

    override fun bind(viewBinding: ViewBinding, item: DiffItem<*>) {
        viewBinding as UpdateConnectedProvidersBinding

        item as Item.UpdateConnectedProviders
        with(viewBinding.updateConnectedProvidersView) {
            val context = viewBinding.contextOf()
            title.text = context.getString(R.string.account_details_update_card_title)
            label.text = item.label
            // Loading state and button handler switch together, so a recycled card rebound from
            // loading to loaded gets its handler back.
            if (item.isLoading) {
                setLoading(true)
                setButtonClickListener(null)
            } else {
                setLoading(false)
                setButtonClickListener { listener.showConnectedProviders() }
            }
        }
    }

}
