package messages

/**
 * A reply in a secure message thread: its subject, text, the thread and its type, and the ids of
 * the files uploaded for it.
 */
class ReplyMessageRequest(
    val subject: String?,
    val message: String,
    val threadId: String,
    val threadType: String,
    val fileIds: ArrayList<String>
)
