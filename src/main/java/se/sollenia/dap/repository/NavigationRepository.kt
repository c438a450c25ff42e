package se.sollenia.dap.repository

import kotlinx.coroutines.flow.StateFlow
import result.OtpResult

/**
 * The pending digital agreements: how many wait for the customer, and where to open them.
 */
interface NavigationRepository {

    /** Fetches the count of pending agreements into [getCountFlow]. */
    suspend fun fetchNotifications()

    /** Forgets the count, as after a logout. */
    fun clear()

    fun getCountFlow(): StateFlow<OtpResult<Int>>

    /** The address of the agreements page. */
    suspend fun getAgreementsUri(): String

    /** Opens an info message's link; only the older overview presenter asks, and nothing shows that presenter's screen, so this does nothing. */
    fun navigateTo(link: String?) {}
}
