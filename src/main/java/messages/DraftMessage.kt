package messages

/**
 * An unsent reply in a secure message thread: its text, the address to notify when e-mail
 * notification is on, and the ids of the files already uploaded for it.
 */
class DraftMessage(val message: String, val email: String?, val attachments: ArrayList<String>?)
