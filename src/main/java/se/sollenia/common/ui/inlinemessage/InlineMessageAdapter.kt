/*
 * Renders a list of inline messages in a RecyclerView, choosing one of three row layouts from each
 * message's kind. setMessages hands a new list to ListAdapter, which diffs it with the message's
 * DIFF_CALLBACK. getItemViewType turns each kind into a ViewType ordinal, onCreateViewHolder turns
 * that ordinal back into a holder, and onBindViewHolder fills the holder. Info rows report link
 * and dismiss taps to the shared listener, while temporary-error rows run the message's own button
 * callback.
 */
package se.sollenia.common.ui.inlinemessage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.BalanceDisplay
import app.ui.binding2.CardInfoItemBinding
import app.ui.binding2.TemporaryErrorBinding
import se.sollenia.ungdom.R

class InlineMessageAdapter(private val listener: InlineMessageListener?) :
    ListAdapter<InlineMessage, InlineMessageAdapter.InlineMessageViewHolder>(InlineMessage.DIFF_CALLBACK) {
    /** Shows [messages] (submitList under the name the credit card details' holder calls). */
    fun setMessages(messages: List<InlineMessage>) = submitList(messages)

    /**
     * Temporary and permanent errors get their own layouts, and every other kind falls back to the
     * info layout. RecyclerView only sees the enum's ordinal, so both directions must go through
     * ViewType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).kind) {
            InlineMessage.Kind.TEMPORARY_ERROR -> ViewType.TEMPORARY_ERROR
            InlineMessage.Kind.PERMANENT_ERROR -> ViewType.PERMANENT_ERROR
            else -> ViewType.INFO_MESSAGE
        }.ordinal
    }

    override fun onBindViewHolder(holder: InlineMessageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    @Suppress("NestedBlockDepth")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InlineMessageViewHolder {
        // An int that is no ViewType ordinal, negative or past the last entry, throws instead of
        // building a holder.
        val actualViewType = ViewType.values().getOrNull(viewType)
            ?: throw IllegalArgumentException("Invalid view type ($viewType)")
        return when (actualViewType) {
            ViewType.INFO_MESSAGE -> {
                // Info rows need a non-null listener: if the adapter was built with null, creating
                // this holder throws NullPointerException.
                InlineMessageViewHolder.InfoMessageViewHolder(
                    BalanceDisplay.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    listener!!
                )
            }
            ViewType.PERMANENT_ERROR -> {
                InlineMessageViewHolder.PermanentErrorViewHolder(
                    CardInfoItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                )
            }
            ViewType.TEMPORARY_ERROR -> {
                InlineMessageViewHolder.TemporaryErrorViewHolder(
                    TemporaryErrorBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
        }
    }

    abstract class InlineMessageViewHolder(layout: View) : RecyclerView.ViewHolder(layout) {
        abstract fun bind(message: InlineMessage)

        class PermanentErrorViewHolder(
            private val binding: CardInfoItemBinding
        ) : InlineMessageViewHolder(binding.root) {
            companion object {
                const val VIEW_TYPE = 0
            }

            override fun bind(message: InlineMessage) {
                val readMore = binding.readMoreButton
                with(binding) {
                    title.text = message.title
                    // Inside with(binding) the parameter named message shadows the binding's view
                    // of the same name, so the view has to be reached through this.
                    this.message.text = message.message
                    // The read-more button shows only when longMessage is non-null and non-empty,
                    // and its label is set only in that case.
                    readMore.visibility = if (message.longMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
                    message.longMessage?.takeIf { it.isNotEmpty() }?.let {
                        readMore.text = message.buttonLabel
                        readMore.setOnClickListener {
                            // TODO
                        }
                    }
                }
            }
        }

        class TemporaryErrorViewHolder(
            private val binding: TemporaryErrorBinding
        ) : InlineMessageViewHolder(binding.root) {
            companion object {
                const val VIEW_TYPE = 0
            }

            override fun bind(message: InlineMessage) = with(binding) {
                title.text = message.title
                this.message.text = message.message
                val button = message.buttonLabel
                positiveButton.text = button
                // A null or empty label hides the button. The click handler is replaced on every
                // bind, so a recycled row acts for the message it now shows.
                positiveButton.visibility = if (button.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The button runs the message's own action (a retry reloads what failed).
                positiveButton.setOnClickListener { message.buttonOnClickListener?.invoke() }
            }
        }

        class InfoMessageViewHolder(
            private val binding: BalanceDisplay,
            val listener: InlineMessageListener
        ) : InlineMessageViewHolder(binding.root) {
            companion object {
                const val VIEW_TYPE = 0
            }

            override fun bind(message: InlineMessage) = with(binding) {
                title.text = message.title
                this.message.text = message.message
                // The link needs both a long message and a URL. For example, a message with a URL
                // but an empty longMessage shows no link.
                val showLink = !message.longMessage.isNullOrEmpty() && !message.url.isNullOrEmpty()
                linkButton.visibility = if (showLink) View.VISIBLE else View.GONE
                // Only a null buttonLabel falls back to the read-more string; an empty label
                // leaves the button blank.
                linkButton.text = message.buttonLabel ?: itemView.context.getString(R.string.common_action_read_more)
                linkButton.setOnClickListener {
                    listener.onLinkClick(message)
                }
                // The holder removes nothing itself, so the row stays until a list without this
                // message is submitted.
                dismissIcon.setOnClickListener {
                    listener.onDismiss(message)
                }
            }
        }
    }

    /**
     * Receives taps from info rows only; the two error rows never call it.
     */
    interface InlineMessageListener {
        fun onLinkClick(message: InlineMessage)
        fun onDismiss(message: InlineMessage)
    }
}
