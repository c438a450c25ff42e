package app.alrolia.ui

import alrolia.AttachmentItem

/** Told when the user taps an attachment of a message. */
interface AttachmentClickListener {
    fun onAttachmentTapped(attachment: AttachmentItem)
}
