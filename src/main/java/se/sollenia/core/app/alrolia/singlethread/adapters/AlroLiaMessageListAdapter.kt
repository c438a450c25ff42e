/*
 * Binds the rows of a message thread: the author's icon, name and label, the time, the text, and a
 * nested list of the message's files. Whether a row is expanded comes only from each item's state.
 * A collapsed row cuts its text to one line and hides its files. A tap does not change the row
 * itself: it reports a copy of the item with its state flipped, and the row redraws only when a
 * list holding that copy is submitted. DiffCallback matches rows by message guid and compares
 * their full contents.
 */
package se.sollenia.core.app.alrolia.singlethread.adapters

import alrolia.AlroLiaError
import alrolia.AttachmentItem
import alrolia.MessageItem
import alrolia.attachments.AttachmentAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.alrolia.ui.AttachmentClickListener
import compat.ResourceHelper
import helpers.AttachmentIconMapper
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.alrolia.models.PersonType
import se.sollenia.core.app.alrolia.models.ThreadState
import se.sollenia.ungdom.R

/**
 * The messages of one secure-messages thread: author, time, text and files. A collapsed message
 * shows one line of its text and no files; a tap on it hands the message, folded the other way, to
 * the click listener, a tap on a file goes to the retry listener.
 */
class AlroLiaMessageListAdapter : ListAdapter<MessageItem, AlroLiaMessageListAdapter.MessageViewHolder>(DiffCallback()) {

    interface Listener {
        fun onMessageClicked(item: MessageItem)
    }

    /**
     * It receives only the flipped copy of the tapped item, so it has to submit a new list for the
     * row to change.
     */
    var clickListener: Listener? = null
    /**
     * Read on every bind and handed to that row's new attachment adapter, so a change here reaches
     * only the rows bound after it.
     */
    var retryListener: AttachmentClickListener? = null
    var state: ThreadState? = null
    var hiddenIdentity = false
        set(value) {
            field = value
            // Every row's name, icon and advisor label depend on this flag, so all rows are
            // rebound, not only the items the diff would touch.
            notifyDataSetChanged()
        }

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: View = view.findViewById(R.id.icon)
        val iconText: TextView = view.findViewById(R.id.iconText)
        val iconImage: ImageView = view.findViewById(R.id.iconImage)
        val author: TextView = view.findViewById(R.id.messageAuthor)
        val time: TextView = view.findViewById(R.id.messageTime)
        val text: TextView = view.findViewById(R.id.messageText)
        val attachments: RecyclerView = view.findViewById(R.id.messageAttachments)
    }

    /**
     * Only widens the visibility of the inherited lookup, so code outside the adapter can read the
     * item at a position.
     */
    public override fun getItem(position: Int): MessageItem = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_alro_lia_message, parent, false)).apply {
            // Set once for each holder, while the adapter on this list is replaced on each bind.
            attachments.layoutManager = LinearLayoutManager(parent.context)
        }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val item = getItem(position)
        val message = item.message
        val context = holder.itemView.context
        holder.iconText.text = AttachmentIconMapper.getAuthorName(message.author, hiddenIdentity)
        holder.iconImage.setImageDrawable(AttachmentIconMapper.getAuthorIcon(message.author, context, hiddenIdentity))
        holder.icon.backgroundTintList = ResourceHelper.getColorStateList(context, AttachmentIconMapper.getIconColor(message.author))
        // Customers and support get fixed labels; an advisor shows their own name unless
        // hiddenIdentity is set, and then the generic sender string.
        holder.author.text = when (message.author.type) {
            PersonType.CUSTOMER -> context.getString(R.string.secure_messages_author_type_customer_label)
            PersonType.ADVISOR -> if (hiddenIdentity) context.getString(R.string.secure_messages_sender_seb) else message.author.name
            PersonType.SUPPORT -> context.getString(R.string.secure_messages_author_type_support_label)
        }
        holder.time.text = DateTimeUtils.formatDate(context, message.createdAt, true)
        holder.text.text = message.text
        val expanded = item.state == MessageState.EXPANDED
        holder.text.maxLines = if (expanded) Int.MAX_VALUE else 1
        // A null file list counts as empty, so the files row is hidden rather than failing.
        val files = message.attachments.orEmpty()
        holder.attachments.visibility = if (expanded && files.isNotEmpty()) View.VISIBLE else View.GONE
        // A fresh adapter on each bind means a recycled row cannot keep the files of the message
        // it showed before.
        holder.attachments.adapter = AttachmentAdapter().apply {
            clickListener = retryListener
            submitList(files.map { AttachmentItem(it, AlroLiaError.Expired.INSTANCE, null) })
        }
        holder.itemView.setOnClickListener {
            // The position is read at click time, not captured at bind, because items can move
            // after binding; NO_POSITION means the row is on its way out, so the tap is ignored.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val clicked = getItem(position)
            // An EXPANDED item is reported as a COLLAPSED copy, and any other state becomes
            // EXPANDED; all other fields stay the same.
            clickListener?.onMessageClicked(clicked.copy(state = if (clicked.state == MessageState.EXPANDED) MessageState.COLLAPSED else MessageState.EXPANDED))
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<MessageItem>() {
        /**
         * Matching on guid keeps a message the same row when only its state changes, so the row
         * updates in place instead of being removed and re-added.
         */
        override fun areItemsTheSame(oldItem: MessageItem, newItem: MessageItem) = oldItem.message.guid == newItem.message.guid

        /**
         * Full equality includes the state, so expanding or collapsing a message counts as a
         * content change and rebinds the row.
         */
        override fun areContentsTheSame(oldItem: MessageItem, newItem: MessageItem) = oldItem == newItem
    }
}
