package app.alrolia.ui

import alrolia.AttachmentItem

/** Told when the user removes an attachment from the message being written. */
interface AttachmentRemoveListener {
    fun onRemove(attachment: AttachmentItem)
}
