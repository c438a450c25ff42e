/*
 * Shows contact entries in a RecyclerView, choosing one of four row layouts by the item's subtype
 * and wiring each row's tap to the shared onClick callback. ListAdapter diffs submitted lists with
 * ContactListItem.DIFF_CALLBACK, and the constructor submits the initial items only when the list
 * is non-empty. getItemViewType maps each item to a view type code, onCreateViewHolder builds the
 * matching ContactViewHolder subclass, and onBindViewHolder casts the holder back to that
 * subclass, so these mappings must agree. A partial bind carrying the message count payload
 * refreshes only the messages row's sublabel and badge.
 */
package app.contact.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import app.contact.list.ContactListItem.ContactLinkItem
import app.contact.list.ContactListItem.MessagesItem
import app.contact.list.ContactListItem.SectionHeaderItem
import app.contact.list.ContactListItem.ServiceNumberItem
import app.ui.binding.ContactMessagesItemBinding
import app.ui.binding.ContactPhoneNumberItemBinding
import app.ui.binding2.ContactSimpleItemBinding
import app.ui.binding2.CreditCardTransactionsBinding
import se.sollenia.ungdom.R

class ContactListAdapter(
    items: List<ContactListItem>,
    val onClick: (ContactListItem) -> Unit,
) : ListAdapter<ContactListItem, ContactViewHolder>(ContactListItem.DIFF_CALLBACK) {

    companion object {
        /**
         * Payload marker that the three-argument onBindViewHolder checks before taking the partial
         * messages refresh path.
         */
        private const val PAYLOAD_MESSAGE_COUNT = "PAYLOAD_MESSAGE_COUNT"

        /**
         * getItemViewType returns these view type codes and onCreateViewHolder switches on them,
         * so each code must stay distinct.
         */
        private const val VIEW_TYPE_SIMPLE = 0
        private const val VIEW_TYPE_SERVICE_NUMBER = 1
        private const val VIEW_TYPE_SECTION_HEADER = 2
        private const val VIEW_TYPE_MESSAGES = 3
    }

    /**
     * An empty list is not submitted, so the adapter holds no list until a later submitList call.
     */
    init {
        if (items.isNotEmpty()) {
            submitList(items)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // ContactLinkItem and any other unlisted subtype fall through to the simple layout.
        return when (getItem(position)) {
            is ServiceNumberItem -> VIEW_TYPE_SERVICE_NUMBER
            is SectionHeaderItem -> VIEW_TYPE_SECTION_HEADER
            is MessagesItem -> VIEW_TYPE_MESSAGES
            else -> VIEW_TYPE_SIMPLE
        }
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // Each branch casts the holder to the subclass that onCreateViewHolder built for the same
        // view type; a mismatch would throw ClassCastException.
        when (val item = getItem(position)) {
            is ContactLinkItem -> (holder as ContactViewHolder.SimpleViewHolder).apply {
                with(binding) {
                    val itemContext: Context = itemView.context
                    label.text = itemContext.getString(item.labelRes)

                    // The colour filter is applied only when an icon is set, so a colour without
                    // an icon has no effect.
                    item.iconRes?.let { icon ->
                        this.icon.setImageResource(icon)
                        item.colorRes?.let { color -> this.icon.setColorFilter(ContextCompat.getColor(itemContext, color)) }
                    }
                }

                binding.root.setOnClickListener { onClick(item) }
            }
            is ServiceNumberItem -> (holder as ContactViewHolder.PhoneNumberViewHolder).apply {
                with(binding) {
                    val itemContext: Context = itemView.context
                    titleText.text = itemContext.getString(item.labelRes)
                    // A null serviceText leaves the subtitle empty.
                    subtitleText.text = item.serviceText?.getText(itemContext)
                    rootLayout.setOnClickListener { onClick(item) }
                }
            }
            is SectionHeaderItem -> (holder as ContactViewHolder.SectionHeaderViewHolder).itemView.findViewById<TextView>(R.id.contactLabel).text = holder.itemView.context.getString(item.labelRes)
            is MessagesItem -> (holder as ContactViewHolder.MessagesViewHolder).apply {
                val itemContext: Context = itemView.context
                // A null iconRes yields a null drawable, which clears the lock icon when it is set
                // below.
                val lockIconResource = item.iconRes?.let { ContextCompat.getDrawable(itemContext, it) }
                binding.label.text = itemContext.getString(item.labelRes)
                binding.icon.setOnClickListener { onClick(item) }

                holder.bindMessages(item)
                binding.lockIcon.setImageDrawable(lockIconResource)
                // Without a colorRes, the lock icon is tinted with icon_accent_foreground.
                binding.lockIcon.setColorFilter(ContextCompat.getColor(itemContext, item.colorRes ?: R.color.icon_accent_foreground))
            }
        }
    }

    /**
     * Falls back to a full bind when there is no payload, when the item is not a messages item, or
     * when the count marker is absent.
     */
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int, payload: MutableList<Any>) {
        if (payload.isNotEmpty()) {
            val item = getItem(position)
            if (item is MessagesItem && payload.contains(PAYLOAD_MESSAGE_COUNT)) {
                (holder as ContactViewHolder.MessagesViewHolder).bindMessages(item)
                return
            }
        }
        onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return when (viewType) {
            VIEW_TYPE_SIMPLE -> ContactViewHolder.SimpleViewHolder(
                ContactSimpleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClick
            )
            VIEW_TYPE_SERVICE_NUMBER -> ContactViewHolder.PhoneNumberViewHolder(
                ContactPhoneNumberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClick
            )
            // The section header inflates a bare TextView layout and wraps it in a binding whose
            // root and label are the same view; the cast throws if the layout root is not a
            // TextView.
            VIEW_TYPE_SECTION_HEADER -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_contact_section_header, parent, false)
                    ?: throw NullPointerException("rootView")
                val headerView = rootView as TextView
                ContactViewHolder.SectionHeaderViewHolder(
                    CreditCardTransactionsBinding(headerView, headerView, 2)
                )
            }
            VIEW_TYPE_MESSAGES -> ContactViewHolder.MessagesViewHolder(
                ContactMessagesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClick
            )
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

}
