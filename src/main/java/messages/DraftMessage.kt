package messages

import alrolia.AttachmentItem

/**
 * An unsent reply in a secure message thread: its text, the address to notify when e-mail
 * notification is on, and the files already uploaded for it, restored to the reply bar.
 */
class DraftMessage(val message: String, val email: String?, val attachments: ArrayList<AttachmentItem>)
