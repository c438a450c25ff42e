package alrolia

import materials.Session
import org.threeten.bp.ZonedDateTime

/** One message of a thread: who wrote it and when, its text, its files and who has read it. */
data class ThreadMessage(
    val attachments: List<AttachmentData>?,
    val author: Person,
    val text: String,
    val guid: String,
    val createdAt: ZonedDateTime,
    val readStatus: List<MessageReadStatus>,
) {
    /** Whether the signed-in user of [session] has read this message. */
    fun isRead(session: Session?): Boolean = readStatus.any { it.isRead && it.person.isCurrentUser(session) }
}
