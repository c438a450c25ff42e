package ml

import java.util.Date

/**
 * One logged-in session: its timing, the customer and role it acts for, the info messages shown
 * with it and the services it has on. Changes are made on copies (SessionRepository).
 */
data class PrivatBunt(
    /** Seconds until the server ends the session, when it tells. */
    val sessionExpiry: Long? = null,
    val loginTime: Long = -1,
    val sessionActive: Boolean = true,
    val serverTime: Date? = null,
    val masId: String? = null,
    val sebCustomerNo: String? = null,
    val selectedRole: CompanyInfo? = null,
    val infoMessages: InfoMessages = InfoMessages(),
    val pfmEnabled: Boolean = false,
    val tinkified: Boolean = false,
)
