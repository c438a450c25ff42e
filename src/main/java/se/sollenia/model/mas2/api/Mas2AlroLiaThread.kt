package se.sollenia.model.mas2.api

/**
 * A conversation of the secure messages service as the backend sends it: who started it, who
 * takes part, its messages and who has read them, its state and kind. Times are ISO date-times.
 */
class Mas2AlroLiaThread(
    val author: Person,
    val caseNumber: String?,
    val createdAt: String,
    val guid: String,
    val hasUnreadMessages: Boolean,
    val members: List<Member>,
    val messages: List<Message>,
    val status: String,
    val subject: String,
    val type: String,
    val updatedAt: String,
    val isHiddenIdentity: Boolean?
) {
    /** A person of a conversation; type is "ADVISOR", "CUSTOMER" or a support role. */
    class Person(val firstName: String, val id: String, val lastName: String, val type: String)

    class Member(val id: String, val person: Person)

    class Message(
        val attachments: List<Mas2AlroLiaAttachment>?,
        val author: Person,
        val body: String,
        val guid: String,
        val createdAt: String,
        val statuses: List<ReadStatus>
    )

    class ReadStatus(val isRead: Boolean, val person: Person, val readAt: String)
}
