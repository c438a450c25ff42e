/*
 * Holds the row views for each contact list layout, one sealed subclass per view type, each
 * passing its binding's root to RecyclerView.ViewHolder. The adapter casts to these subclasses by
 * view type and reads their bindings. MessagesViewHolder also exposes bindMessages, which the
 * adapter calls on both full and payload-only binds to refresh the sublabel and badge.
 */
package app.contact.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.contact.list.ContactListItem.MessagesItem
import app.contact.list.ContactListItem.MessagesItem.ReadMessagesItem
import app.contact.list.ContactListItem.MessagesItem.UnreadMessagesItem
import app.ui.binding.ContactMessagesItemBinding
import app.ui.binding.ContactPhoneNumberItemBinding
import app.ui.binding2.ContactSimpleItemBinding
import app.ui.binding2.CreditCardTransactionsBinding

sealed class ContactViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    class SimpleViewHolder(
        val binding: ContactSimpleItemBinding,
        val onClick: (ContactListItem) -> Unit,
    ) : ContactViewHolder(binding)

    class PhoneNumberViewHolder(
        val binding: ContactPhoneNumberItemBinding,
        val onClick: (ContactListItem) -> Unit,
    ) : ContactViewHolder(binding)

    /**
     * This holder keeps no binding field, so the adapter reaches the label through
     * itemView.findViewById.
     */
    class SectionHeaderViewHolder(binding: CreditCardTransactionsBinding) : ContactViewHolder(binding)

    class MessagesViewHolder(
        val binding: ContactMessagesItemBinding,
        val onClick: (ContactListItem) -> Unit,
    ) : ContactViewHolder(binding) {
        /**
         * Unread shows the sublabel and read hides it; both hide the badge and make the row
         * visible. The when covers both sealed subtypes without an else.
         */
        fun bindMessages(item: MessagesItem) {
            when (item) {
                is UnreadMessagesItem -> {
                    binding.sublabel.visibility = View.VISIBLE

                    with(binding.badgeCount) {
                        visibility = View.GONE
                    }

                    binding.root.visibility = View.VISIBLE
                }
                is ReadMessagesItem -> with(binding) {
                    sublabel.visibility = View.GONE

                    badgeCount.apply {
                        visibility = View.GONE
                    }

                    root.visibility = View.VISIBLE
                }
            }
        }
    }
}
