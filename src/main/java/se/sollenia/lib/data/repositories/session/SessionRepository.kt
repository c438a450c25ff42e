/*
 * Holds the signed-in session and the chosen company role as state flows. It also turns requests
 * for login, role switches, credential polling, signing and logout into coroutines that call the
 * MAS adapter. Every session change goes through one LockState flow: onLogin starts a session,
 * updateSessionState rewrites it only while logged in, and logout or reset moves it out of the
 * logged-in states. Role selection is tracked in a second flow, which updateSessionStateLogout
 * clears together with the session. Info messages for the accounts, savings, loans and payments
 * views are cached in the session, built either from fetched content or from
 * engineering-preference placeholders.
 */
package se.sollenia.lib.data.repositories.session

import android.os.Build
import app.core.BackendProvider
import app.core.EnvironmentInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ml.CompanyInfo
import ml.InfoMessages
import messages.InlineMessageContent
import materials.Session
import mas.presentation.isNotNullOrEmpty
import app.mas.request.MasService
import logging.Logger
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.model.MasInfoMessageType
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.adapter.model.KycQuestionnaireState
import se.sollenia.model.mas.api.CBEW502
import se.sollenia.model.mas.api.ConditionType
import se.sollenia.model.mas.api.Prolong11Session01_SelectType
import se.sollenia.model.mas.api.Prolong11Session01_Service
import se.sollenia.model.mas.api.ProlongSessionReqD
import se.sollenia.model.mas2.api.ApplicationContent
import api.requests.MasSignals
import app.accountformat.FeatureController
import analytics.SessionSource
import vl.LockState
import state.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import vl.RoleState
import logout.LogoutReason
import java.time.Instant
import java.util.Date

class SessionRepository(
    info: EnvironmentInfo,
    private val preferences: EngineeringPreferences,
    private val masAdapter: MasAdapter,
    backendProvider: BackendProvider,
) : SessionSource {
    private val info: FeatureController = info
    private val contentApi: MasSignals = backendProvider.provideApi() as MasSignals
    private val sessionApi: MasService = backendProvider.getCreditAdapter() as MasService

    /**
     * Every launch in this class runs on Dispatchers.Main, so state writes made inside those
     * coroutines happen on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    // region Session state
    private val _sessionState = MutableStateFlow<LockState>(LockState.Unlocked)
    /**
     * Starts as Unlocked; getSession, lockStates and sessionStates all derive from this single
     * flow.
     */
    val sessionStateFlow: StateFlow<LockState> = _sessionState
    // endregion

    override fun updateSessionStateLogout(reason: LogoutReason) {
        // Resetting the role here keeps getActiveRole from returning the previous company after
        // logout.
        _sessionState.value = LockState.LoggedOut(reason)
        _roleState.value = RoleState.None
    }

    /** Replaces the current session with a refreshed copy. */
    override fun onSessionRefreshed(session: Session) {
        _sessionState.value = LockState.LoggedIn.Refreshed(session)
    }

    /** Called when the session is pending, waiting for the user to select a company. */
    override fun setSessionPending(session: Session) {
        _sessionState.value = LockState.Pending(session)
    }

    /**
     * Keeps the loginTime recorded by onLogin, so a session replaced from outside does not lose
     * it; like every updateSessionState call, it is dropped when no session is logged in.
     */
    override fun setSession(session: Session) = updateSessionState { session.copy(loginTime = it.loginTime) }

    /** Applies [update] to the session, only while logged in. */
    fun updateSessionState(update: (Session) -> Session) {
        // Both Started and Refreshed match LoggedIn, while Pending, Unlocked and LoggedOut do not,
        // so updates in those states are silently ignored. The result is always stored as
        // Refreshed, which sessionStates reports as Other rather than Active.
        val loggedIn = _sessionState.value as? LockState.LoggedIn
        if (loggedIn != null) {
            _sessionState.value = LockState.LoggedIn.Refreshed(update(loggedIn.session))
        }
    }

    /** Called when the user has just logged in */
    override fun onLogin(session: Session) {
        Logger.d("onLogin")
        _pendingState.value = null

        // Seconds from the server become milliseconds, for example 1800 gives 1800000; a missing
        // expiry is stored as -1.
        sessionExpiryMillis = session.sessionExpiry?.let { it * 1000 } ?: -1L

        // The same timestamp goes into the session and into the loginTime field that
        // loginTimestamp and getLoginTime return.
        val updatedSession = session.copy(
            loginTime = System.currentTimeMillis().also { loginTime = it },
        ).let {
            // With placeholder messages switched on outside test builds, the session is marked
            // inactive, so isSessionActive returns false for this login.
            if (!BuildConfigUtil.isTest && preferences.showFakeMessages) {
                it.copy(sessionActive = false)
            } else {
                it
            }
        }

        info.resetState()
        if (!preferences.isTestEnvironment()) {
            preferences.showLoginDebugInfo
        }

        // Started is the state that sessionStates maps to Active.
        _sessionState.value = LockState.LoggedIn.Started(updatedSession)
    }

    override fun sessionState(): StateFlow<LockState> = sessionStateFlow

    /** The lock states under the name the application's collectors use. */
    fun lockStates(): StateFlow<LockState> = sessionStateFlow

    /** Active on a new login, Expired on a logout, else Other. */
    fun sessionStates(): Flow<SessionState> = sessionStateFlow.map {
        // Example: onLogin emits Active, a later setServerTime emits Other, and a logout emits
        // Expired.
        when (it) {
            is LockState.LoggedIn.Started -> SessionState.Active
            is LockState.LoggedOut -> SessionState.Expired
            else -> SessionState.Other
        }
    }

    fun loginTimestamp(): Long = loginTime

    fun remoteSessionDuration(): Long = sessionExpiryMillis

    /**
     * Null until a logout with navigateToHome has been triggered, and again after clearLogoutTime.
     */
    fun lastLogoutAlarmSetAt(): Long? = _logoutTime.value?.toEpochMilli()

    /**
     * A null reason is replaced by a default reason with the text "Logged out".
     */
    fun logout(reason: LogoutReason?, navigateToHome: Boolean) =
        triggerLogout(reason ?: LogoutReason("Logged out", null), navigateToHome)

    override fun logoutTime(): StateFlow<Instant?> = logoutTimeFlow

    override fun login(
        username: String,
        password: String,
        authMethod: SebLoginMethod,
        type: SebCustomerType,
    ) {
        scope.launch {
            masAdapter.login(username, password, authMethod, type)
        }
    }

    override fun activateRole(
        company: CompanyInfo,
        info: String?,
        accounts: List<CBEW502>?,
        hasKontostammdaten: Boolean,
    ): Session? {
        // Without a logged-in session nothing is copied, but the role state and the preference
        // below are still updated.
        getSession()?.let { session ->
            val updatedSession = session.copy(
                kontoListe = accounts,
                selectedRole = company,
                masId = info,
                sebCustomerNo = company.customer.customerNo
            )
            // Storing Started rather than Refreshed makes sessionStates emit Active again once a
            // role is chosen.
            _sessionState.value = LockState.LoggedIn.Started(updatedSession)
        }

        // The first role chosen while the state is None becomes only Pending; any later call,
        // including one after Failed, makes it Active.
        if (_roleState.value is RoleState.None) {
            _roleState.value = RoleState.Pending(company)
        } else {
            _roleState.value = RoleState.Active(company)
        }

        preferences.hasKontostammdaten = hasKontostammdaten
        // Read again so the caller gets the session just stored, or null when none was logged in.
        return getSession()
    }

    override fun triggerSwitchRole(company: CompanyInfo, isUserMigrated: Boolean) {
        scope.launch {
            masAdapter.switchRole(company, isUserMigrated)
        }
    }

    override fun setServerTime(serverTime: Date) {
        updateSessionState { it.copy(serverTime = serverTime) }
    }

    /**
     * The adapter logout runs in a launched coroutine, so the session state may not be LoggedOut
     * yet when this returns.
     */
    override fun triggerLogout(reason: LogoutReason, navigateToHome: Boolean) {
        scope.launch {
            masAdapter.triggerLogout(reason)
        }
        // Only a logout that leads home records its instant in logoutTime.
        if (navigateToHome) {
            val logoutInstant = Instant.now()
            _logoutTime.value = logoutInstant
        }
    }

    override fun abortCredentialsPolling() {
        scope.launch { masAdapter.stopCredentialsPolling() }
    }

    override fun stopCredentialsPolling() {
        scope.launch {
            masAdapter.stopCredentialsPolling()
        }
    }

    override fun keepSessionAlive() {
        // Without a logged-in session no prolong request is sent.
        val session = getSession() ?: return

        scope.launch {
            val prolonged = sessionApi.prolongSession(
                ProlongSessionReqD().apply {
                    service = Prolong11Session01_Service()
                    // The request selects by the session's customer number, using an equality
                    // condition on SEB_KUND_NR.
                    getService().selectList = arrayListOf(
                        Prolong11Session01_SelectType().apply {
                            name = "SEB_KUND_NR"
                            condition = ConditionType.EQ
                            value = session.sebCustomerNo
                        },
                    )
                },
            )
            // The prolonged session's local timeout starts again.
            if (prolonged.error == null) BaseApplication.refreshMasSession(masAdapter.context)
        }
    }

    /**
     * Rewrites the session only while logged in; the other three messages are copied unchanged.
     */
    override fun removeAccountsMessages() {
        updateSessionState { session ->
            session.copy(infoMessages = session.infoMessages.copy(accountsMessage = null))
        }
    }

    override fun removeSavingsMessages() {
        updateSessionState { session ->
            session.copy(infoMessages = session.infoMessages.copy(savingsMessage = null))
        }
    }

    override fun removeLoansMessages() {
        updateSessionState { session ->
            session.copy(infoMessages = session.infoMessages.copy(loansMessage = null))
        }
    }

    override fun removePaymentsMessages() {
        updateSessionState { session ->
            session.copy(infoMessages = session.infoMessages.copy(paymentsMessage = null))
        }
    }

    override suspend fun getInfoMessages(): InfoMessages? {
        // Returns null when there is no session, when the feature is off or when no content can be
        // obtained; a set already marked loaded is returned without a request.
        val currentSession = getSession() ?: return null
        if (!info.isInfoMessagesEnabled()) {
            return null
        }
        val messages = currentSession.infoMessages
        if (messages.isLoaded) {
            return messages
        }

        val osVersion = info.getOsVersion()
        val appVersion = info.appVersion
        val os = info.environment

        // Placeholder content can be forced through the engineering preferences
        val useFakeContent = preferences.showFakeInfoMessages ||
            preferences.showFakeInfoBanners ||
            preferences.showFakeInfoDialogs ||
            preferences.accountMessage ||
            preferences.investmentMessage ||
            preferences.loanMessage ||
            preferences.transactionMessage

        // Example: with only loanMessage on, the loans fields are filled and all others are null,
        // so only a loans message can be built; with only showFakeInfoMessages on, all twenty
        // fields are null and no new message results.
        val content: ApplicationContent? = if (useFakeContent) {
            ApplicationContent(
                if (preferences.accountMessage) "Account Title" else null,
                if (preferences.accountMessage) "Account short message" else null,
                if (preferences.accountMessage) "Account long message" else null,
                if (preferences.accountMessage) "Button title" else null,
                if (preferences.accountMessage) "https://bank.example" else null,
                if (preferences.investmentMessage) "Savings Title" else null,
                if (preferences.investmentMessage) "Savings short message" else null,
                if (preferences.investmentMessage) "Savings long message" else null,
                if (preferences.investmentMessage) "Button title" else null,
                if (preferences.investmentMessage) "https://bank.example" else null,
                if (preferences.loanMessage) "Loans Title" else null,
                if (preferences.loanMessage) "Loans short message" else null,
                if (preferences.loanMessage) "Loans long message" else null,
                if (preferences.loanMessage) "Button title" else null,
                if (preferences.loanMessage) "https://bank.example" else null,
                if (preferences.transactionMessage) "Payments Title" else null,
                if (preferences.transactionMessage) "Payments short message" else null,
                if (preferences.transactionMessage) "Payments long message" else null,
                if (preferences.transactionMessage) "Button title" else null,
                if (preferences.transactionMessage) "https://bank.example" else null,
            )
        } else {
            // The when covers each flavor, so appType is always set.
            val appType = when (BuildConfigUtil.Flavor.current()) {
                BuildConfigUtil.Flavor.PRIVATE -> "private"
                BuildConfigUtil.Flavor.COMPANY -> "corporate"
                BuildConfigUtil.Flavor.YOUTH -> "youth"
            }
            val headers = mapOf(
                "X-VisitorData-MobileApp-Version" to "3.1.3",
                "X-VisitorData-MobileApp-OsName" to "Android",
                "X-VisitorData-MobileApp-OsVersion" to Build.VERSION.RELEASE.toString(),
                "X-VisitorData-MobileApp-Type" to appType,
            )

            // The OS version, app version and environment are passed as arguments alongside the
            // visitor headers.
            val res = contentApi.getApplicationContent(osVersion, appVersion, os, headers)

            // A failed request yields null content, so the method returns before isLoaded is set
            // and the next call tries again.
            if (res.error == null) {
                res.data?.result?.content
            } else {
                null
            }
        }

        if (content == null) {
            return null
        }

        // Set on the session's existing messages object, in addition to the new set built below.
        messages.isLoaded = true

        // Messages already present in the session are kept;
        // only missing ones are built from the fetched content.
        val accountsMessage = messages.accountsMessage
            ?: content.buildAccountsMessage()

        val saverMessage = messages.savingsMessage
            ?: content.buildSaverMessage()

        val creditMessage = messages.loansMessage
            ?: content.buildCreditMessage()

        val transactionsMessage = messages.paymentsMessage
            ?: content.buildTransactionsMessage()

        // Stored through updateSessionState, so the set is kept only if a session is still logged
        // in, yet the caller receives it either way.
        val updatedMessages = InfoMessages(accountsMessage, saverMessage, creditMessage, transactionsMessage, true)
        updateSessionState { session -> session.copy(infoMessages = updatedMessages) }
        return updatedMessages
    }

    override fun setKycQuestionnaireCompleted() {
        // Applies only while logged in; the rest of the KYC data is copied unchanged.
        updateSessionState {
            it.copy(kycData = it.kycData.copy(questionnaireState = KycQuestionnaireState.None))
        }
    }

    /** Changed on the main thread, as the session's other updates are; an unchanged flag is not written again. */
    override fun setAggregationActive(active: Boolean) {
        // Example: with aggregationActive false and active true, the comparison holds and the flag
        // is written; with no session the left side is null, which never equals a Boolean, so
        // nothing happens.
        scope.launch { if (getSession()?.aggregationActive == !active) updateSessionState { it.copy(aggregationActive = active) } }
    }

    override fun startCredentialsPolling() {
        scope.launch { masAdapter.startCredentialsPolling() }
    }

    /**
     * This overload only starts the adapter call; the activateRole taking accounts is the one that
     * updates the session and role state.
     */
    override fun activateRole(company: CompanyInfo, isUserMigrated: Boolean) {
        scope.launch { masAdapter.activateRole(company, isUserMigrated) }
    }

    /**
     * Unlike updateSessionStateLogout, this leaves the role state as it is.
     */
    override fun resetSessionState() {
        _sessionState.value = LockState.Unlocked
    }

    override fun cancelMbidSign() {
        scope.launch { masAdapter.cancelMbidSign() }
    }

    override fun getSession(): Session? = sessionStateFlow.value.logInOrNull

    /**
     * Holds the construction time until setLastServerTime is called.
     */
    private var lastServerTime: Long = System.currentTimeMillis()

    override fun getLastServerTime(): Long = lastServerTime

    override fun setLastServerTime(serverTime: Long) {
        lastServerTime = serverTime
    }

    override fun getLoginTime(): Long = loginTime

    override fun getSessionExpiryMillis(): Long = sessionExpiryMillis

    /**
     * False when no session is logged in.
     */
    override fun isSessionActive() = getSession()?.sessionActive ?: false

    override fun roleState(): StateFlow<RoleState> = roleStateFlow

    override fun getActiveRole(): CompanyInfo? {
        // A pending role already counts as the active company; None and Failed give null.
        return when (val state = _roleState.value) {
            is RoleState.Active -> state.info
            is RoleState.Pending -> state.info
            RoleState.None, RoleState.Failed -> null
        }
    }

    override fun getDigipassChallenge() {
        scope.launch { masAdapter.getDigipassChallenge() }
    }

    // region MasSignals data handling
    private fun ApplicationContent.buildAccountsMessage() =
        buildInfoMessage(kontotitelBetreffZ, kontotitelTextZ, kontotitelTextSZ, kontotitelButtontextZ, kontotitelButtonTarget)

    /**
     * Like the other three builders, this passes one view's five content fields to
     * buildInfoMessage in the order of its parameters.
     */
    private fun ApplicationContent.buildCreditMessage() =
        buildInfoMessage(kreditenTitelZ, kreditenTextZ, kreditenTextSZ, kreditenButtontextZ, kreditenButtonTarget)

    private fun ApplicationContent.buildSaverMessage() =
        buildInfoMessage(sparenTitelZ, sparenTextZ, sparenTextSZ, sparenButtontextZ, sparenButtonTarget)

    private fun ApplicationContent.buildTransactionsMessage() =
        buildInfoMessage(transaktionTitelZ, transaktionTextZ, transaktionTextSZ, transaktionButtontextZ, transaktionButtonTarget)

    // helpers

    /** Builds a message only when its title, short and long texts are all present. */
    private fun buildInfoMessage(
        title: String?,
        shortMessage: String?,
        longMessage: String?,
        buttonTitle: String?,
        buttonUrl: String?,
    ): InlineMessageContent? {
        // Button text and target may be missing; the message is still built without them.
        if (!title.isNotNullOrEmpty() || !shortMessage.isNotNullOrEmpty() || !longMessage.isNotNullOrEmpty()) {
            return null
        }
        return InlineMessageContent().also {
            // Every message built here has the information type.
            it.type = MasInfoMessageType.information
            it.title = title
            it.shortMessage = shortMessage
            it.longMessage = longMessage
            it.buttonTitle = buttonTitle
            it.buttonUrl = buttonUrl
        }
    }
    // endregion

    // region private members
    private val _roleState = MutableStateFlow<RoleState>(RoleState.None)
    /**
     * Starts at None; activateRole and updateSessionStateLogout are its only writers.
     */
    val roleStateFlow: StateFlow<RoleState> = _roleState

    /**
     * Only written by onLogin, which sets it to null.
     */
    private val _pendingState = MutableStateFlow<Any?>(null)

    /**
     * Stays -1 until the first onLogin.
     */
    private var loginTime: Long = -1
    /**
     * Stays -1 after a login whose session has no sessionExpiry.
     */
    private var sessionExpiryMillis: Long = -1

    private val _logoutTime = MutableStateFlow<Instant?>(null)
    private val logoutTimeFlow: StateFlow<Instant?> = _logoutTime

    /**
     * After this, lastLogoutAlarmSetAt returns null again.
     */
    override fun clearLogoutTime() {
        _logoutTime.value = null
    }
    // endregion
}
