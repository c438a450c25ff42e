/*
 * Renders message threads as list rows. Each row takes the author, a one-line preview and the
 * attachment count from the thread's first message, and the subject, update time and unread
 * styling from the thread itself. ListAdapter diffs each submitted list through DiffCallback,
 * where guid decides identity and equality decides whether a row rebinds. Every bind resets the
 * state a recycled row could carry over: click listener, attachments row and margins. A separate
 * branch handles threads without messages. Clicks go to the lambda passed at construction, which
 * each holder keeps.
 */
package se.sollenia.core.app.alrolia.allthreads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import compat.ResourceHelper as ColorResources
import utils.getThemeColor as resolveColor
import helpers.AttachmentIconMapper
import se.sollenia.core.app.alrolia.models.PersonType as AuthorType
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.alrolia.models.AlroLiaThread
import se.sollenia.core.base.databinding.ListItemAlroLiaThreadBinding
import se.sollenia.ungdom.R

class ThreadsAdapter(
    private val onThreadClicked: (AlroLiaThread) -> Unit,
) : ListAdapter<AlroLiaThread, ThreadsAdapter.ThreadViewHolder>(ThreadsAdapter.DiffCallback()) {

    init {
        // Stable ids must be enabled before any adapter observer registers, and the init block
        // guarantees that order.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The id depends only on guid, so a thread keeps the same id across submitted lists even
        // when its content changes.
        return getItem(position).guid.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreadViewHolder {
        return ThreadViewHolder(
            binding = ListItemAlroLiaThreadBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onThreadClicked = onThreadClicked
        )
    }

    override fun onBindViewHolder(holder: ThreadViewHolder, position: Int) {
        val thread = getItem(position)
        // Only the first element of messages feeds the row. This adapter does not reorder
        // messages, so which message that is depends on the order the list arrives in.
        val firstMessage = thread.messages.firstOrNull()
        // When a thread has no messages, the row shows only its subject and time.
        firstMessage?.let { message ->
            with(holder.binding) {
                // The name and the icon both receive isHiddenIdentity, so the mapper can show a
                // thread's author differently when the identity is hidden.
                iconText.text = AttachmentIconMapper.getAuthorName(
                    message.author, thread.isHiddenIdentity
                )

                val itemContext = holder.itemView.context

                AttachmentIconMapper.getAuthorIcon(
                    message.author,
                    itemContext,
                    thread.isHiddenIdentity
                ).also(iconImage::setImageDrawable)

                // Whatever getIconColor returns is resolved against the row's context into a
                // ColorStateList, which then tints the icon background.
                AttachmentIconMapper.getIconColor(message.author).also { color ->
                    ColorResources.getColorStateList(
                        holder.itemView.context,
                        color
                    ).also(icon::setBackgroundTintList)
                }

                threadSubject.apply {
                    text = thread.subject
                    typeface = AttachmentIconMapper.getThreadTypeface(
                        thread,
                        context
                    )
                }

                threadLastMessage.apply {
                    // The label before the preview depends on the author type. For example, an
                    // ADVISOR in a hidden-identity thread shows a string resource instead of the
                    // author's own name.
                    val title = when (message.author.type) {
                        AuthorType.CUSTOMER ->
                            context.getString(R.string.secure_messages_author_type_customer_label)
                        AuthorType.ADVISOR ->
                            if (thread.isHiddenIdentity) {
                                context.getString(R.string.secure_messages_sender_seb)
                            } else message.author.name
                        AuthorType.SUPPORT ->
                            context.getString(R.string.secure_messages_author_type_support_label)
                    }
                    // Each run of newlines becomes one space. For example, a CUSTOMER message
                    // "Hi\n\nSee file" shows as "<customer label>: Hi See file".
                    text = "$title: ${
                        Regex("\n+").replace(message.text, " ")
                    }"
                    // Unread threads use the theme's primary text colour and read threads the
                    // secondary one. The time below follows the same rule.
                    setTextColor(
                        context.resolveColor(
                            if (thread.hasUnreadMessages) {
                                android.R.attr.textColorPrimary
                            } else android.R.attr.textColorSecondary
                        )
                    )
                    typeface = AttachmentIconMapper.getThreadTypeface(
                        thread,
                        context
                    )
                }

                threadTime.apply {
                    text = DateTimeUtils.formatDate(
                        context, thread.updatedAt, true
                    )
                    setTextColor(
                        context.resolveColor(
                            if (thread.hasUnreadMessages) {
                                android.R.attr.textColorPrimary
                            } else android.R.attr.textColorSecondary
                        )
                    )
                    typeface = AttachmentIconMapper.getThreadTypeface(
                        thread,
                        context
                    )
                }

                with(holder.itemView) {
                    // Set on every bind, so a recycled holder opens the thread it now shows rather
                    // than the one it showed before.
                    setOnClickListener { holder.onThreadClicked(thread) }
                }

                threadMessageAttachments.apply {
                    // Hidden first because holders are recycled, with the margins reset to match.
                    visibility = View.GONE
                    holder.applyMargins(holder.itemView, false)
                    // With null attachments the row stays hidden with the default margins set
                    // above. An empty list takes the else branch with the same result.
                    message.attachments?.also { attachments ->
                        if (attachments.isNotEmpty()) {
                            visibility = View.VISIBLE
                            holder.itemView.apply {
                                // attachments.size is passed both as the plural quantity and as
                                // the format argument. For example, 3 attachments select the
                                // plural form for 3 and insert "3".
                                threadAttachmentsText.text =
                                    resources.getQuantityString(
                                        R.plurals.secure_messages_collapsed_attachment_number,
                                        attachments.size, attachments.size
                                    )
                            }

                            holder.applyMargins(holder.itemView, true)
                        } else {
                            holder.applyMargins(holder.itemView, false)
                        }
                    }
                }
            }
        } ?: with(holder.binding) {
            // Reached only when firstMessage is null. The let block above ends with apply, whose
            // non-null result keeps this elvis branch from running after a normal bind. Every view
            // the other branch fills is cleared or reset here, so recycled rows keep no old author
            // or preview.
            iconText.text = null
            iconImage.setImageDrawable(null)
            threadSubject.text = thread.subject
            threadSubject.typeface = AttachmentIconMapper.getThreadTypeface(thread, threadSubject.context)
            threadLastMessage.text = null
            threadTime.text = DateTimeUtils.formatDate(holder.itemView.context, thread.updatedAt, true)
            threadMessageAttachments.visibility = View.GONE
            holder.applyMargins(holder.itemView, false)
            holder.itemView.setOnClickListener { holder.onThreadClicked(thread) }
        }
    }


    class ThreadViewHolder(
        val binding: ListItemAlroLiaThreadBinding,
        val onThreadClicked: (AlroLiaThread) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        // A smaller bottom margin is used when the attachments row is shown below the message
        fun applyMargins(view: View, hasAttachments: Boolean) {
            binding.threadLastMessage.apply {
                // The cast requires threadLastMessage to be a direct child of a ConstraintLayout.
                // Start, top and end margins are fixed, only the bottom margin varies, and the
                // params are reassigned so the change is applied.
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(
                    view.resources.getDimension(R.dimen.margin).toInt(),
                    view.resources.getDimension(R.dimen.small_margin).toInt(),
                    view.resources.getDimension(R.dimen.margin).toInt(),
                    if (hasAttachments) {
                        view.resources.getDimension(R.dimen.half_margin).toInt()
                    } else {
                        view.resources.getDimension(R.dimen.margin).toInt()
                    }
                )
                layoutParams = params
            }
        }

        companion object {
            val viewType = 0
        }
    }


    class DiffCallback : DiffUtil.ItemCallback<AlroLiaThread>() {
        override fun areContentsTheSame(
            oldItem: AlroLiaThread,
            newItem: AlroLiaThread
        ): Boolean {
            // Relies on AlroLiaThread's equals, so any difference it reports rebinds the row.
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: AlroLiaThread,
            newItem: AlroLiaThread
        ): Boolean {
            // Matching by guid lets DiffUtil treat an updated thread as the same row. A guid new
            // to the list counts as an add, and if it lands first it triggers the fragment's
            // animator hook.
            return oldItem.guid == newItem.guid
        }
    }
}
