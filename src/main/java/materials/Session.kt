package materials

import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod

/**
 * The logged-in session as the task adapter reads it: the customer it acts for, the customer type
 * (private or company) and the rights a company user holds for payments and transfers.
 */
data class Session(
    val sebCustomerNo: String? = null,
    /** The personal number of the logged-in user. */
    val psn: String? = null,
    val customerType: SebCustomerType? = null,
    /** The user's payment rights; none means payments are closed to the user. */
    val paymentRights: List<String> = emptyList(),
    /** The user's transfer rights; none means transfers are closed to the user. */
    val transferRights: List<String> = emptyList(),
    /** The user's rights on payment files; none means file jobs are closed to the user. */
    val fileRights: List<String> = emptyList(),
    /** How the user signed in; signing asks for the same method. */
    val loginMethod: SebLoginMethod = SebLoginMethod.unset,
    val userId: String? = null,
    /** The user id the private payment services take. */
    val shortUserId: String? = null,
    /** The user id the company payment services take. */
    val ftgShortUserId: String? = null,
    /** The names of the backend services the user's agreement holds. */
    val services: List<String> = emptyList(),
    /** Assignment counts that come with the session when notifications are off. */
    val assignmentsToSend: Long = 0,
    val pendingAssignments: Long = 0,
) {
    /** The name of the ISO 20022 file service in [services]. */
    val isoFileService: String get() = "ISO_FILE"

    fun hasService(name: String): Boolean = name in services

    /** A job is allowed when the user holds at least one of its rights. */
    fun isAllowed(rights: List<String>?): Boolean = !rights.isNullOrEmpty()

    fun isTransferAllowed(): Boolean = isAllowed(transferRights)
}
