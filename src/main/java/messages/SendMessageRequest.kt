package messages

/**
 * A new secure message as the customer writes it: the object it concerns (if any), the queue it
 * goes to, its text and its subject.
 */
class SendMessageRequest(
    val objectReference: String?,
    val queue: String,
    val message: String,
    val subject: String
)
