package alrolia

import org.threeten.bp.ZonedDateTime

/** Whether, and when, one person has read a message. */
data class MessageReadStatus(val isRead: Boolean, val person: Person, val readAt: ZonedDateTime)
