package messages

/**
 * A new secure message as the customer writes it: the object it concerns (if any), the queue it
 * goes to, its text, its subject and the ids of files uploaded for it (none unless given).
 */
class SendMessageRequest(
    val objectReference: String?,
    val queue: String,
    val message: String,
    val subject: String,
    val fileIds: List<String>? = null
)
