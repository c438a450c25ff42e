package alrolia

/** A member of a secure-messages thread. */
data class ThreadMember(val id: String, val user: Person) {
    val name: String
        get() = user.name
}
