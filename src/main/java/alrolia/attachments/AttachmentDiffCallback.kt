package alrolia.attachments

import androidx.recyclerview.widget.DiffUtil
import alrolia.AttachmentItem

class AttachmentDiffCallback : DiffUtil.ItemCallback<AttachmentItem>() {
    override fun areContentsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem) =
        oldItem == newItem

    /**
     * Items match when the old id is non-null and equal to the new one, or when file name and size are
     * both equal.
     */
    override fun areItemsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean {
        return (oldItem.attachment.id != null &&
                oldItem.attachment.id == newItem.attachment.id)
                || (oldItem.attachment.fileName == newItem.attachment.fileName &&
                oldItem.attachment.size == newItem.attachment.size)
    }
}
