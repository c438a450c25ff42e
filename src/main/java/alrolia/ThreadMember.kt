package alrolia

/** A member of a secure-messages thread. */
data class ThreadMember(val id: String, val person: Person)
