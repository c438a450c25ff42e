package alrolia

import materials.Session
import se.sollenia.core.app.alrolia.models.PersonType

/** Someone taking part in a secure-messages thread: the customer, an advisor or support. */
data class Person(val firstName: String, val id: String, val lastName: String, val type: PersonType) {
    /** The name the thread list shows: first and last name. */
    val name: String
        get() = "$firstName $lastName".trim()

    /** Whether this is the signed-in user of [session]: the person's id is the session's user id. */
    fun isCurrentUser(session: Session?): Boolean = session?.userId != null && id == session.userId
}
