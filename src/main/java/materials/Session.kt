package materials

import se.sollenia.model.mas.adapter.model.SebCustomerType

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
) {
    /** A job is allowed when the user holds at least one of its rights. */
    fun isAllowed(rights: List<String>?): Boolean = !rights.isNullOrEmpty()

    fun isTransferAllowed(): Boolean = isAllowed(transferRights)
}
