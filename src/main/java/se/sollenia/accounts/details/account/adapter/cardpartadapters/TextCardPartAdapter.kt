/*
 * Binds a plain text row in the account details card by copying the Text item's text into the
 * inflated TextBinding view.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.TextBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter
import androidx.viewbinding.ViewBinding

class TextCardPartAdapter() : ItemDelegate<ViewBinding, DiffItem<*>>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return TextBinding.inflate(inflater, parent)
    }

    override fun bind(holder: ViewBinding, item: DiffItem<*>) {
        val binding = holder as TextBinding
        val text = item as AccountDetailsAdapter.Item.Card.Text
        // The text is set on every bind, so a recycled row shows the current item's text and not
        // the text of an earlier one.
        binding.text.text = text.text
    }

    override fun itemClass(): Class<out DiffItem<*>> {
        return AccountDetailsAdapter.Item.Card.Text::class.java
    }
}
