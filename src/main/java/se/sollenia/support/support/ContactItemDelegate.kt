/*
 * Renders a ContactItem as one label row, and a tap on the row reports the item back to the
 * caller.
 */
package se.sollenia.support.support

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding2.ContactSimpleItemBinding
import delegates.ItemDelegate

/** Shows a [ContactItem] as its title; a tap hands the item to [onItemClick]. */
class ContactItemDelegate(private val onItemClick: (ContactItem) -> Unit) :
    ItemDelegate<ContactSimpleItemBinding, ContactItem>() {

    /**
     * It is registered for the base ContactItem class, so ActionItem rows and plain rows match it
     * too.
     */
    override fun itemClass(): Class<out ContactItem> = ContactItem::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ContactSimpleItemBinding =
        ContactSimpleItemBinding.inflate(inflater, parent, false)

    override fun bind(binding: ContactSimpleItemBinding, item: ContactItem) {
        // Only the title resource is bound; the article id and the unread count are not shown.
        binding.label.setText(item.titleRes)
        binding.root.setOnClickListener { onItemClick(item) }
    }
}
