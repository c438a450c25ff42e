package alrolia

import materials.Session
import org.threeten.bp.ZonedDateTime

/** Whether, and when, one person has read a message. */
data class MessageReadStatus(var isRead: Boolean, val person: Person, val readAt: ZonedDateTime) {
    /** The thread screen's names: marks the status read once the server has the read; matches its own reader's session. */
    @set:JvmName("markRead") var read: Boolean
        get() = isRead
        set(value) { isRead = value }
    val matcher get() = SessionMatcher { person.isCurrentUser(it) }
}

/** Whether a thread's part concerns the signed-in user of a session. */
fun interface SessionMatcher {
    fun matches(session: Session?): Boolean
}
