package accounts

import analytics.SessionSource
import materials.Session

/** The bank calendar's clock: the current session, whose server time is now; null while logged out. */
open class AccountDetailsRepository(private val sessions: SessionSource) {
    fun now(): Session? = sessions.getSession()

    /** The current session, read by the screens for its settings (TransactionDetailsFragment: isTinkEnabled). */
    val appConfig: Session? get() = sessions.getSession()

    /** The current session, under the name the logged-in screen reads its settings by. */
    fun currentConfig(): Session? = appConfig
}
