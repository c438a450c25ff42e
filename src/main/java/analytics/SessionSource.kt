package analytics

import kotlinx.coroutines.flow.StateFlow
import logout.LogoutReason
import ml.CompanyInfo
import ml.InfoMessages
import materials.Session
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.api.CBEW502
import vl.LockState
import vl.RoleState
import java.time.Instant
import java.util.Date

/**
 * The logged-in session as the app's repositories and use cases see it: its state, the active
 * role, its info messages and the calls that start, refresh and end it. SessionRepository
 * implements it.
 */
interface SessionSource {
    fun sessionState(): StateFlow<LockState>

    /** The session state, under the name the payment order poll reads it by. */
    val lockState: StateFlow<LockState> get() = sessionState()

    fun getSession(): Session?

    /** The session MasAdapter acts on: the same as [getSession]. */
    fun currentSession(): Session? = getSession()

    /** The company the session acts for: the same as [getActiveRole]. */
    fun currentCompany(): CompanyInfo? = getActiveRole()

    /** Replaces the held session with [session] while logged in, keeping its login time. */
    fun setSession(session: Session)

    /** Ends the session: the adapter has logged out for [reason] (none given: a plain logout). */
    fun onLogout(reason: LogoutReason?) = updateSessionStateLogout(reason ?: LogoutReason(null, null))

    fun login(username: String, password: String, authMethod: SebLoginMethod, type: SebCustomerType)

    fun onLogin(session: Session)

    fun onSessionRefreshed(session: Session)

    fun setSessionPending(session: Session)

    fun updateSessionStateLogout(reason: LogoutReason)

    fun resetSessionState()

    fun isSessionActive(): Boolean

    /** Whether the session's customer has personal finance management (Tink) switched on. */
    fun isPfmEnabled(): Boolean = getSession()?.pfmEnabled == true

    /** Whether the session's accounts come through Tink rather than the bank's own account list. */
    fun isTinkified(): Boolean = getSession()?.tinkified == true

    fun roleState(): StateFlow<RoleState>

    fun getActiveRole(): CompanyInfo?

    fun activateRole(company: CompanyInfo, isUserMigrated: Boolean)

    /** The role answer has come: the session now acts for [company] with its [accounts]. */
    fun activateRole(company: CompanyInfo, info: String?, accounts: List<CBEW502>?, hasKontostammdaten: Boolean): Session?

    fun triggerSwitchRole(company: CompanyInfo, isUserMigrated: Boolean)

    fun triggerLogout(reason: LogoutReason, navigateToHome: Boolean)

    fun logoutTime(): StateFlow<Instant?>

    fun clearLogoutTime()

    /** Ends the session that ran out while the login screen waited (the timeout logged it out already): its logout time goes, and the screen shows it expired. */
    fun endSession() = clearLogoutTime()

    fun keepSessionAlive()

    fun setServerTime(serverTime: Date)

    fun getLastServerTime(): Long

    fun setLastServerTime(serverTime: Long)

    fun getLoginTime(): Long

    fun getSessionExpiryMillis(): Long

    fun startCredentialsPolling()

    fun abortCredentialsPolling()

    fun stopCredentialsPolling()

    fun cancelMbidSign()

    fun getDigipassChallenge()

    suspend fun getInfoMessages(): InfoMessages?

    fun removeAccountsMessages()

    fun removeSavingsMessages()

    fun removeLoansMessages()

    fun removePaymentsMessages()

    fun setKycQuestionnaireCompleted()

    /** The aggregator serves the accounts once its agreement is signed, and refuses them (403) until then: the session keeps which ([Session.aggregationActive]). */
    fun setAggregationActive(active: Boolean)
}
