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

    /** The read-marking step's names: the message is for the session's user (another wrote it), already read by them, its read statuses. */
    val matcher get() = SessionMatcher { !author.isCurrentUser(it) }
    fun isCovered(session: Session?) = isRead(session)
    val statuses get() = readStatus
}
