/*
 * Holds the app's model of a message thread and converts the API's Mas2AlroLiaThread into it. The
 * factory walks the API object once and maps the thread author, each member, each message author
 * and each read-status person to a Person with the same type-string rule. It parses every
 * timestamp with DateTimeUtils.parseDateTime and turns the status and type strings into
 * ThreadState and ThreadType. Nullable API flags become false, while a message without attachments
 * keeps a null list.
 */
package se.sollenia.core.app.alrolia.models

import org.threeten.bp.ZonedDateTime
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.model.mas2.api.Mas2AlroLiaThread
import alrolia.AttachmentData
import alrolia.MessageReadStatus
import alrolia.Person
import alrolia.ThreadMember
import alrolia.ThreadMessage

data class AlroLiaThread(
    val author: Person,
    val caseNumber: String?,
    val createdAt: ZonedDateTime,
    val guid: String,
    val hasUnreadMessages: Boolean,
    val members: List<ThreadMember>,
    val messages: List<ThreadMessage>,
    val status: ThreadState,
    val subject: String,
    val type: ThreadType,
    val updatedAt: ZonedDateTime,
    val isHiddenIdentity: Boolean
) {

    object AlroLiaThreadFactory {

        /**
         * Nothing here catches exceptions, so a failure in any parseDateTime call ends the whole
         * conversion instead of skipping one message or status.
         */
        fun fromMasThread(masThread: Mas2AlroLiaThread): AlroLiaThread {
            val masPerson = masThread.author
            // The match is exact and case-sensitive, so "ADVISOR" gives ADVISOR but "advisor" or
            // any unknown string gives SUPPORT. Members, message authors and read-status persons
            // use the same rule.
            val personType = when (masPerson.type) {
                "ADVISOR" -> PersonType.ADVISOR
                "CUSTOMER" -> PersonType.CUSTOMER
                else -> PersonType.SUPPORT
            }
            // Person takes first name, id, last name and type in that order, and every Person
            // below passes them the same way.
            val author = Person(
                masPerson.firstName,
                masPerson.id,
                masPerson.lastName,
                personType
            )
            val caseNumber = masThread.caseNumber
            val createdAt: ZonedDateTime = DateTimeUtils
                .parseDateTime(masThread.createdAt)
            val guid = masThread.guid
            val hasUnreadMessages = masThread.hasUnreadMessages
            // Each ThreadMember keeps the member's own id next to a Person built from the embedded
            // person, so the member id and the person id stay separate values.
            val members: List<ThreadMember> = masThread.members
                .map { member ->
                    val memberPerson = member.person
                    val memberPersonType = when (memberPerson.type) {
                        "ADVISOR" -> PersonType.ADVISOR
                        "CUSTOMER" -> PersonType.CUSTOMER
                        else -> PersonType.SUPPORT
                    }
                    ThreadMember(
                        member.id,
                        Person(
                            memberPerson.firstName,
                            memberPerson.id,
                            memberPerson.lastName,
                            memberPersonType
                        )
                    )
                }
            val messages: List<ThreadMessage> = masThread.messages
                .map { message ->
                    val attachments: List<AttachmentData>? = message.attachments
                        ?.map { attachment ->
                            AttachmentData(
                                attachment.id,
                                attachment.fileName,
                                attachment.size.toInt(),
                                attachment.mimeType,
                                attachment.isAvailable ?: false,
                                null
                            )
                        }
                        ?.toMutableList()
                    val messagePerson = message.author
                    val messagePersonType = when (messagePerson.type) {
                        "ADVISOR" -> PersonType.ADVISOR
                        "CUSTOMER" -> PersonType.CUSTOMER
                        else -> PersonType.SUPPORT
                    }
                    val author = Person(
                        messagePerson.firstName,
                        messagePerson.id,
                        messagePerson.lastName,
                        messagePersonType
                    )
                    // Only leading and trailing whitespace is removed, so "  hi there\n" is stored
                    // as "hi there".
                    val text = message.body
                        .trim()
                    val createdAtMessage: ZonedDateTime = DateTimeUtils
                        .parseDateTime(message.createdAt)
                    // Builds one MessageReadStatus per API status entry, in API order, each with
                    // its own Person and a parsed readAt.
                    val readStatus: List<MessageReadStatus> = message.statuses
                        .map { status ->
                            val person = status.person
                            val personType = when (person.type) {
                                "ADVISOR" -> PersonType.ADVISOR
                                "CUSTOMER" -> PersonType.CUSTOMER
                                else -> PersonType.SUPPORT
                            }
                            val readPerson = Person(
                                person.firstName,
                                person.id,
                                person.lastName,
                                personType
                            )
                            val readAt: ZonedDateTime = DateTimeUtils
                                .parseDateTime(status.readAt)
                            MessageReadStatus(
                                status.isRead,
                                readPerson,
                                readAt
                            )
                        }
                    ThreadMessage(
                        attachments,
                        author,
                        text,
                        message.guid,
                        createdAtMessage,
                        readStatus
                    )
                }
            // The status is compared after lowercase(), so "LOCKED" and "Locked" both give LOCKED.
            // Any other value, unknown ones included, gives ACTIVE.
            val status = if (masThread.status.lowercase() == "locked")
                ThreadState.LOCKED
            else ThreadState.ACTIVE
            val subject = masThread.subject
            // Unlike status, type is matched case-sensitively, so "customer_support" or any
            // unknown string falls back to ADVISOR_CUSTOMER.
            val type = when (masThread.type) {
                "CUSTOMER_SUPPORT" -> ThreadType.CUSTOMER_SUPPORT
                "SUPPORT_CUSTOMER" -> ThreadType.SUPPORT_CUSTOMER
                else -> ThreadType.ADVISOR_CUSTOMER
            }
            val updatedAt: ZonedDateTime = DateTimeUtils
                .parseDateTime(masThread.updatedAt)
            val isHiddenIdentity = masThread.isHiddenIdentity ?: false
            return AlroLiaThread(
                author,
                caseNumber,
                createdAt,
                guid,
                hasUnreadMessages,
                members,
                messages,
                status,
                subject,
                type,
                updatedAt,
                isHiddenIdentity
            )
        }
    }
}
