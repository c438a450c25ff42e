package oh

/**
 * A new secure message that the customer left unsent: its subject, text and, when e-mail
 * notification is on, the address to notify.
 */
class MessageDraft(val subject: String, val body: String, val email: String?)
