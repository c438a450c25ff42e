/*
 * Renders the messages row: a label, a sublabel and an unread badge. The sublabel and the badge
 * are hidden at zero unread, and a tap calls back with the item.
 */
package se.sollenia.support.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.ContactMessagesItemBinding
import delegates.ItemDelegate

/** Shows the messages row: its title and, while some are unread, their count; a tap hands the item to [onItemClick]. */
class ContactMessagesItemDelegate(private val onItemClick: (ContactItem) -> Unit) :
    ItemDelegate<ContactMessagesItemBinding, ContactItem.MessagesItem>() {

    override fun itemClass(): Class<out ContactItem.MessagesItem> = ContactItem.MessagesItem::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ContactMessagesItemBinding =
        ContactMessagesItemBinding.inflate(inflater, parent, false)

    override fun bind(binding: ContactMessagesItemBinding, item: ContactItem.MessagesItem) {
        binding.label.setText(item.titleRes)
        // The sublabel and the badge share one condition, so they show together: a count of 3
        // shows both, with "3" on the badge, and a count of 0 hides both.
        binding.sublabel.isVisible = item.unreadCount > 0
        binding.badgeCount.isVisible = item.unreadCount > 0
        // The text is set even while the badge is hidden, so a recycled row never keeps an older
        // count.
        binding.badgeCount.text = item.unreadCount.toString()
        binding.root.setOnClickListener { onItemClick(item) }
    }
}
