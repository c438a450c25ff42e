package alrolia

/**
 * A member of a secure-messages thread. The backend names the member by the address it tells them
 * of new messages at: the reply screen offers [name] as the e-mail for notifications.
 */
data class ThreadMember(val id: String, val user: Person) {
    val name: String
        get() = id
}
