/*
 * Shows a read-only list of attachments in a RecyclerView. onCreateViewHolder inflates the row
 * layout and wraps its three child views and root in a binding. onBindViewHolder fills in name,
 * icon, size and opacity from the item at the position, and a tap on a row hands that item to
 * clickListener. AttachmentDiffCallback matches and compares rows whenever a new list is
 * submitted.
 */
package alrolia.attachments

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import attachmentutils.AttachmentIconMapper
import attachmentutils.AttachmentSizeFormatter
import compat.ResourceHelper
import util.ContextUtils
import app.ui.binding4.AccountBinding
import app.alrolia.ui.AttachmentClickListener
import alrolia.AttachmentItem
import se.sollenia.ungdom.R
import views.ViewBindings

class AttachmentAdapter : ListAdapter<AttachmentItem, AttachmentAdapter.AttachmentViewHolder>(AttachmentDiffCallback()) {
    class AttachmentViewHolder(val binding: AccountBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Read during binding, so rows bound while this is null get no click handler from this
     * adapter; set it before the list is shown.
     */
    var clickListener: AttachmentClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val view = androidx.activity.result.StringAndViewHelpers.inflate(
            parent,
            R.layout.list_item_secure_messages_attachment,
            parent,
            false
        )
        // Looks up each required child view; the id of the first missing one is reported
        var missingId = R.id.attachmentIcon
        val attachmentIcon = ViewBindings.findChildViewById(view, R.id.attachmentIcon) as ImageView?
        if (attachmentIcon != null) {
            // The root must be a ConstraintLayout or this cast throws; it is passed to the binding
            // twice.
            val layout = view as ConstraintLayout
            missingId = R.id.attachmentName
            val attachmentName = ViewBindings.findChildViewById(view, R.id.attachmentName) as TextView?
            if (attachmentName != null) {
                missingId = R.id.attachmentSize
                val attachmentSize = ViewBindings.findChildViewById(view, R.id.attachmentSize) as TextView?
                if (attachmentSize != null) {
                    return AttachmentViewHolder(
                        AccountBinding(attachmentIcon, attachmentName, attachmentSize, layout, layout)
                    )
                }
            }
        }
        // Reached only when a lookup returned null; missingId was set just before that lookup, so
        // the message names the first missing view.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            // Keeps only the last path segment: "a/b.pdf" gives "b.pdf", and "c:\x\y.pdf" gives
            // "y.pdf"; backslashes are split on only when the name has no "/".
            attachmentName.text = item.attachment.fileName.run {
                when {
                    contains('/') -> substringAfterLast("/")
                    contains('\\') -> substringAfterLast('\\')
                    else -> this
                }
            }
            attachmentIcon.setImageDrawable(
                ResourceHelper.DrawableLoader.getDrawable(
                    ContextUtils.contextOf(this),
                    AttachmentIconMapper.iconFor(item.attachment)
                )
            )
            attachmentSize.text = AttachmentSizeFormatter.format(item.attachment.size)
            // Unavailable attachments are drawn at half opacity; others are set back to full because
            // holders are reused.
            itemLayout.alpha = if (!item.attachment.isAvailable) 0.5f else 1f
        }
        clickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                // The position is read at tap time rather than captured at bind time, so a row
                // that moved still reports its current item; NO_POSITION means the holder has left
                // the list, and the tap is ignored.
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) listener.onAttachmentTapped(getItem(pos))
            }
        }
    }
}
