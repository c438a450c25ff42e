/*
 * Runs the login, session, role and logout flows of a MAS backend as a state machine over a queue
 * of typed events. Public suspend operations call onSuspendingEvent, which queues a CallbackEvent
 * and resumes the caller only when dispatchEvents finds that dispatchOne accepts the event; it
 * tries priorities from the current state's passes down to 1. The dispatching flag stays set until
 * that caller's block ends, so one queued operation runs at a time. Login ends in one of two ways:
 * session init, create-session and role activation requests, or, for the ungdom customer type, an
 * OAuth code, token and parties exchange; BankID polling and OTP challenges come before either.
 * Service replies become MasError values shown through errorNotifier, and an invalid session
 * launches triggerLogout, which waits in the same queue. Logout rebuilds the account service,
 * navigator, task, e-invoice and sebId adapters, moving registered listeners onto the new
 * instances.
 */
package se.sollenia.model.mas.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.core.BackendProvider
import app.ui.binding.AppDependencies
import db.handleCaughtException
import dispatch.DispatchEvent
import dispatch.DispatchState
import dispatch.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logout.LogoutReason
import api.requests.ActivationListener
import api.requests.MasSignals
import app.mas.request.MasConfig
import app.core.EnvironmentInfo
import masapi.QueryRequest
import masapi.CancelOtpResponse
import app.mas.request.CardVerificationResponse
import app.mas.request.MasService
import app.mas.request.CreateSessionRequest
import app.mas.request.Init11Session01Response
import masapi.QueryResponse
import app.mas.request.ActivateRoleRequest
import app.mas.request.ActivateRoleResponse as ActivateRoleRsp
import app.mas.request.AuthenticationsRetryRequest
import app.mas.request.MbidAuthStatusResponse as MbidStatusResponse
import app.mas.request.NetworkStatusError
import app.mas.request.OAuthAuthResponse
import app.mas.request.OAuthAuthorizationCodeRequest
import app.mas.request.OAuthTokenResponse
import mbid.toSebMbidStatus
import se.sollenia.model.framework.SignalError
import se.sollenia.model.framework.SignalErrorCode
import se.sollenia.model.mas.adapter.model.ForceKyc
import se.sollenia.model.mas.adapter.model.MasCompanyMessageStatus
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.adapter.model.OtpStatusData
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.core.app.payment.form.TaskResultConverter
import se.sollenia.model.mas.adapter.model.SebMbidStatus
import se.sollenia.model.mas.api.ActivateRoleReqData
import se.sollenia.model.mas.api.Aktivera01Session01_SelectType
import se.sollenia.model.mas.api.Aktivera01Session01_Service
import se.sollenia.model.mas.api.Aktivera01Session01_VODB
import se.sollenia.model.mas.api.CardVerificationReqData
import se.sollenia.model.mas.api.ConditionType
import se.sollenia.model.mas.api.CreateSessionReqData
import se.sollenia.model.mas.api.DEVID01
import se.sollenia.model.mas.api.DigipassChallengeRspD
import se.sollenia.model.mas.api.HWINFO01
import se.sollenia.model.mas.api.Init11Session01ReqD
import se.sollenia.model.mas.api.Init11Session01_Service
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.model.mas.api.SebException
import se.sollenia.model.mas.api.Tabort01Session01ReqD
import se.sollenia.model.mas.api.Tabort01Session01_Service
import se.sollenia.model.mas.api.UserCredentials
import se.sollenia.model.mas2.adapter.AlroLiaListener
import se.sollenia.model.mas2.adapter.AlroLiaManager
import se.sollenia.model.mas2.adapter.tools.ConnectEinvoiceAdapter
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider
import se.sollenia.model.mas2.adapter.tools.SebIdAdapter
import se.sollenia.model.mas2.api.AuthFlowBaseResponse
import se.sollenia.model.mas2.api.BeginMbidAuthReqD
import se.sollenia.model.mas2.api.Mas2BaseResponse
import se.sollenia.model.mas2.api.MbidStartModeType
import materials.Session as AppConfig
import session.AppConfigFactory
import ml.CompanyInfo as Company
import events.AlertMessage as DigipassChallenge
import session.UserRights
import session.UserSettings
import request.Opposite as EinvoiceListener
import requests.MasOwner as SebIdListener
import requests.DeleteYouthSebIdReq
import requests.MasRequestCallback
import app.model.mas.MasObserver
import se.sollenia.feature.tools.sebid.data.SebId
import java.util.ArrayList
import java.util.Date
import java.util.LinkedList
import kotlin.coroutines.resume

/**
 * A new adapter starts in loggedOutState with an empty queue and started false; dispatchEvents
 * runs nothing until started is set, so queued events and their suspended callers wait until then.
 */
@Suppress("MagicNumber", "SpellCheckingInspection")
class MasAdapter(context: Context, backend: BackendProvider, sebCustomerType: SebCustomerType) {
  /**
   * Last BankID status mapped by pollMbid, getMbidStatus or handleBankIdResponse; being lateinit,
   * stopCredentialsPolling and createOtp need one of those to have run before they read it.
   */
  lateinit var mbidStatus: SebMbidStatus
  /**
   * True while dispatchEvents runs a round and, after a SUSPENDED answer, for as long as the
   * resumed onSuspendingEvent block runs; it keeps a second queued event from starting meanwhile.
   */
  var dispatching: Boolean = false
  var started: Boolean = false
  /**
   * Handle returned by eventBus.post for the next scheduled poll; null while a poll request is in
   * flight or none is scheduled, which stopCredentialsPolling uses to tell the two cases apart.
   */
  var mbidPollJob: kotlinx.coroutines.Job? = null
  /**
   * Kept from login so handleInitSessionRsp can send them as the create-session credentials.
   */
  var userName: String? = null
  var password: String? = null
  /**
   * Challenge for the extra BankID verification; replaced on each fetch, even by null, and passed
   * to showOtpError as token, challenge and reference.
   */
  var digipassChallenge: DigipassChallengeRspD? = null
  /**
   * Set from extraVerificationToken when a poll asks for verification; createOtp returns null at
   * once while it is null.
   */
  var otpRequestId: String? = null
  /**
   * Set by login and read when a session config is built, so login must run before either login
   * tail completes.
   */
  lateinit var loginMethod: SebLoginMethod
  val context: Context
  val environment: BackendProvider
  val masModule: MasLifecycleCallbacks
  val masService: MasService
  val mas2Module: MasSignals
  val mas2Part: ActivationListener
  val mas2PartListener: MasBaseAdapter = MasBaseAdapter()
  val bankListManager: BankListManager
  val kycManager: KycManager
  val consentManager: NpsManager
  val alroLiaManager: AlroLiaManager
  val loanExtraPaymentManager: LoanExtraPaymentManager
  val pushManager: MasSyncSource
  val sessionManager: TinkCategoryProvider
  /**
   * Replaced by a fresh instance holding otpServiceUnavailable when a verification challenge
   * arrives; otherwise passed on to showOtpError unchanged.
   */
  var otpStatusData: OtpStatusData?
  var navigator: MasServiceFacade
  var mas2Adapter: MasSessionController
  var connectEinvoiceAdapter: ConnectEinvoiceAdapter
  var sebIdAdapter: SebIdAdapter
  val eventBus: EventBus
  var sebCustomerType: SebCustomerType
  /**
   * Pending events in arrival order; dispatchEvents scans from the front, so among events a state
   * accepts at the same priority the oldest runs first.
   */
  val eventQueue: LinkedList<DispatchEvent>
  val companyListNotifier: BackReferenceEndpoint
  val errorNotifier: MasAdapterExtension
  val cardVerificationNotifier: CardVerificationAdapter
  val cardVerificationRequestNotifier: MasErrorForwarder
  val pollNotifier: MasErrorForwarderBasic
  val tokenNotifier: MasErrorForwarderExtra
  val sessionNotifier: MasSignalListener
  val loginNotifier: MasErrorForwarderAlt
  val userEnabledNotifier: MasErrorForwarderExtra
  val loggedInState: DispatchState
  val loggedOutState: DispatchState
  val pendingLoginState: DispatchState
  val pendingRoleState: DispatchState
  /**
   * Together with dispatchOne, decides which queued event types may run; the login, role and
   * logout paths assign it as they go.
   */
  var currentState: DispatchState

  /**
   * Process-wide switches shared by every adapter instance.
   */
  companion object {
    /**
     * Chooses the device application name, MASP or RFO, sent in the create-session request.
     */
    @JvmField
    var useMaspDevice: Boolean = false

    /**
     * One-shot: handleInitSessionRsp adds the SIGNREQUIRED select once and clears the flag, so the
     * following session is created without it.
     */
    @JvmField
    var signRequiredFlag: Boolean = false

    /** Whether the adapter runs in demo mode; the application sets it off at start. */
    @JvmField
    var isDemoMode: Boolean = false
  }

  /** What MasAccountsRepository keeps as its service; nothing sets it (no MasErrorFetcher is built), so it stays null. */
  @JvmField
  val errorFetcher: MasErrorFetcher? = null

  /**
   * Collaborators are built here in order; kycManager, navigator and the notifiers receive this
   * while fields assigned after them are still unassigned.
   */
  init {
    this.context = context
    environment = backend
    // Both lines call getCreditAdapter(); the second result is cast to MasService and throws
    // ClassCastException if it is not one.
    masModule = backend.getCreditAdapter()
    masService = backend.getCreditAdapter() as MasService
    mas2Module = backend.provideApi() as MasSignals
    mas2Part = backend.mas2Part()
    bankListManager = BankListManager(context, backend)
    kycManager = KycManager(context, backend, this)
    consentManager = NpsManager(context, backend)
    alroLiaManager = AlroLiaManager(context, backend)
    loanExtraPaymentManager = LoanExtraPaymentManager(context, backend)
    pushManager = backend.getPaymentAdapter(context)
    sessionManager = backend.getBackendAdapter(context)
    otpStatusData = OtpStatusData()
    navigator = backend.createMas2Adapter(context, this)
    mas2Adapter = TaskAdapter(context, backend)
    connectEinvoiceAdapter = ConnectEinvoiceAdapter(context, backend)
    sebIdAdapter = SebIdAdapter(context, backend)
    eventBus = EventBus()
    this.sebCustomerType = sebCustomerType
    eventQueue = LinkedList()
    companyListNotifier = MasEmptyAdapter()
    errorNotifier = MasAdapterExtension()
    cardVerificationNotifier = CardVerificationAdapter(this)
    cardVerificationRequestNotifier = MasErrorForwarder(this)
    pollNotifier = MasErrorForwarderBasic(this)
    tokenNotifier = MasErrorForwarderExtra(this)
    sessionNotifier = MasSignalListener(this)
    loginNotifier = MasErrorForwarderAlt(this)
    userEnabledNotifier = MasErrorForwarderExtra(this)
    // dispatchOne matches the ids 0, 1, 2 and 5 and handles priority 2 only for ids 2 and 5, the
    // two states built with 2 as their second number.
    loggedInState = DispatchState(2, 2, "loggedIn")
    loggedOutState = DispatchState(0, 1, "loggedOut")
    pendingLoginState = DispatchState(1, 1, "pendingLogin")
    pendingRoleState = DispatchState(5, 2, "pendingRole")
    // The starting state is the only one that accepts login (6), cancelMbidSign (10),
    // getDigipassChallenge (11), createOtp (12) and cancelOtpVerification (13).
    currentState = loggedOutState
  }

  /**
   * Runs a poll outside the event queue in a fresh main-thread coroutine; the lambdas handed to
   * eventBus.post in pollMbid call it.
   */
  internal fun retryMbidPoll(retries: Int) {
    CoroutineScope(Dispatchers.Main).launch {
      pollMbid(retries)
    }
  }

  /**
   * Completes a role activation unless the reply carries an error or the company is blocked under
   * mandatory KYC. In the blocked case, with company messages enabled, the company's BLOCKING
   * message becomes the error sent with the company list, the user is still enabled and the state
   * becomes logged in. Any other error falls through to completeRoleActivation, the same call as
   * success. Building the MasError can itself queue a logout on an invalid session.
   */
  fun handleActivateRoleRsp(response: ActivateRoleRsp, isRoleSwitch: Boolean) {
    val dependencies = environment
    val selectedCompany = dependencies.sessionStore().currentCompany()
    // True only for forceKyc mandatory together with a BLOCKING role; with any other forceKyc
    // value the role is not treated as blocked here, whatever its status.
    val companyBlocked = EnvironmentInfo.getInstance().forceKyc == ForceKyc.mandatory &&
      response.role.messageStatus() == MasCompanyMessageStatus.BLOCKING
    val data = response.data
    if (!MasErrorChecker.hasError(response.error, data?.service?.result, data?.exception, response.status) && !companyBlocked) {
      completeRoleActivation(response, isRoleSwitch)
      return
    }
    val roleData = response.data
    val masError = createMasError(
      response.error,
      roleData?.service?.result,
      roleData?.exception,
      response.status,
      response.statusMessage
    )
    if (AppDependencies.ServiceRegistry.get().companyMessagesEnabled() &&
      (masError.errorCode == MasErrorCode.gatewayError || companyBlocked)
    ) {
      val company = response.role
      if (company.messageStatus() == MasCompanyMessageStatus.BLOCKING) {
        masError.title = company.message()?.title
        masError.message = company.message()?.text
        val companies = dependencies.sessionStore().currentSession()?.companies
        // Exactly one company gives onlyExistingCompanyIsBlockedMessage; a null list or any other
        // count gives companyBlockedMessage.
        if (companies != null && companies.size == 1) {
          masError.errorCode = MasErrorCode.onlyExistingCompanyIsBlockedMessage
        } else {
          masError.errorCode = MasErrorCode.companyBlockedMessage
        }
        val list = dependencies.sessionStore().currentSession()?.companies?.toMutableList()
        // The current list is sent together with the error and the company that was selected
        // before this reply.
        companyListNotifier.owner?.onCompanyListReceived(
          androidx.compose.ui.text.platform.BackendTripleResult(list, masError, selectedCompany, 4)
        )
        // Requires a current session; the !! throws NullPointerException if none is stored.
        val session = dependencies.sessionStore().currentSession()!!
        notifyUserEnabled(session)
        currentState = loggedInState
        return
      }
    }
    completeRoleActivation(response, isRoleSwitch)
  }

  /**
   * Looks for the grant whose token id matches the returned code. If one matches, its id goes to
   * fetchByName before the adapters are rebuilt and the service reset; with no match, an error or
   * no code, only the rebuild and reset run. suppressLogout keeps an invalid-session reply from
   * queuing another logout, and triggerLogout passes true.
   */
  suspend fun oauthGrants(suppressLogout: Boolean) {
    val response = masService.fetchLimits()
    val data = response.responseData
    var grantId: String
    if (createMasError(response.error, response.responseData, suppressLogout) != null || data == null || data.code == null) {
      grantId = ""
    } else {
      grantId = ""
      // grants must be non-null once a code is present, or the !! throws. Every grant is scanned,
      // so the last match wins: grants A{t1} and B{t2} with code t2 give B's id.
      for (grant in data.grants!!) {
        for (token in grant.tokens) {
          if (response.responseData!!.code == token.id) {
            grantId = grant.id
          }
        }
      }
      if (grantId != "") {
        masService.fetchByName(grantId)
        reinitAdapters()
        masService.reset()
      }
    }
    if (grantId == "") {
      reinitAdapters()
      masService.reset()
    }
  }

  /**
   * One BankID poll. It clears the job handle first, since this run is that job, then maps the
   * reply. A network error with retries left schedules another poll; a complete status finishes
   * the login, and needsVerification moves to the OTP challenge. Other pending statuses are shown
   * and polled again; anything else is shown as an error and ends logged out.
   */
  suspend fun pollMbid(retries: Int) {
    mbidPollJob = null
    val response = masService.sendRequest(AuthenticationsRetryRequest(retries, 0))
    // Polling stopped while the request was in flight leaves the state as the stop set it.
    if (currentState != pendingLoginState) return
    mbidStatus = toSebMbidStatus(response.data)
    // A reply with retries 2 and networkError schedules retryMbidPoll(1); a reply with retries 0
    // skips this branch and falls through to the checks below.
    if (response.retries > 0 && response.error?.code == SignalErrorCode.networkError) {
      val remaining = response.retries - 1
      mbidPollJob = eventBus.post { retryMbidPoll(remaining) }
      currentState = pendingLoginState
      return
    }
    val authFlow = response.data
    // The flow must be incomplete yet report COMPLETE or PENDING; a null flow or any other
    // authStatus goes to the error path.
    if (response.error == null && authFlow?.isComplete() != true &&
      (authFlow?.authStatus == "COMPLETE" || authFlow?.authStatus == "PENDING")
    ) {
      val status = mbidStatus
      if (status == SebMbidStatus.requestComplete) {
        errorNotifier.showMbidStatus(status)
        currentState = pendingLoginState
        loginCompleted()
        return
      }
      if (status == SebMbidStatus.needsVerification) {
        mbidStatusNeedsVerification(response)
        return
      }
      errorNotifier.showMbidStatus(status)
      // Each pending answer schedules a new poll with retries 1; the job is kept so
      // stopCredentialsPolling can remove it.
      mbidPollJob = eventBus.post { retryMbidPoll(1) }
      currentState = pendingLoginState
      return
    }
    errorNotifier.showOtpError(
      mapMbidStatusError(response.error, response.statusCode, response.data, mbidStatus),
      null,
      null,
      null,
      null
    )
    currentState = loggedOutState
  }

  val loginService: MasAccountService
    get() = environment.getAccountAdapter()

  /**
   * Event 11. It resets the service, fetches a challenge and hands the view a DigipassChallenge
   * holding either challenge and reference or only the error; currentState is not changed. The !!
   * assumes an error-free reply carries a challenge.
   */
  suspend fun getDigipassChallenge() {
    onSuspendingEvent(Unit, 11) {
      masService.reset()
      val response = masService.fetchProfile()
      val responseError = response.error
      if (responseError == null) {
        val responseChallenge = response.challenge!!
        this.errorNotifier.view?.onDigipassChallengeReceived(
          DigipassChallenge(responseChallenge.challenge, responseChallenge.reference, null)
        )
      } else {
        val maspError = MasError.fromSignal(responseError)
        this.errorNotifier.view?.onDigipassChallengeReceived(DigipassChallenge(null, null, maspError))
      }
    }
  }

  /**
   * Fetches the BankID status once with no retries. An incomplete, error-free flow hands its
   * autoStartToken, possibly null, to the view; otherwise the mapped error is shown. Both paths
   * end logged out, the state startCredentialsPolling requires to begin polling.
   */
  suspend fun getMbidStatus() {
    val response = masService.sendRequest(AuthenticationsRetryRequest(0, 0))
    mbidStatus = toSebMbidStatus(response.data)
    if (response.error == null && response.data?.isComplete() != true) {
      val authId = response.data?.autoStartToken
      errorNotifier.view?.onAutoStartTokenReceived(authId)
      currentState = loggedOutState
      return
    }
    errorNotifier.showOtpError(
      mapMbidStatusError(response.error, response.statusCode, response.data, mbidStatus),
      null,
      null,
      null,
      null
    )
    currentState = loggedOutState
  }

  /**
   * Second stage of the non-ungdom login: an error-free init reply leads to a create-session
   * request built from the stored credentials, customer type and device data. On success the
   * session config is forwarded, stored and logged in, and the state becomes pendingRole. The
   * company list then goes out, so a role must be activated next through activateRole (event 15).
   */
  suspend fun handleInitSessionRsp(response: Init11Session01Response) {
    val error = response.error
    val data = response.responseData

    if (MasErrorChecker.hasError(error, data?.service?.resultInfo, data?.exception, response.status)) {
      val firstError = createMasError(error, data?.service?.resultInfo, data?.exception, response.status, response.statusMessage)
      errorNotifier.showOtpError(firstError, null, null, null, null)
      currentState = loggedOutState
      return
    }

    val userName = this.userName
    val password = this.password
    val type = sebCustomerType
    val createSessionData = CreateSessionReqData()
    createSessionData.service = Aktivera01Session01_Service()
    val customerType = Aktivera01Session01_SelectType().also {
      it.name = "CUSTOMERTYPE"
      it.condition = ConditionType.EQ
      // ftg sends S; every other customer type sends P.
      it.value = if (type == SebCustomerType.ftg) "S" else "P"
    }
    createSessionData.service.selects = ArrayList()
    createSessionData.service.selects!!.add(customerType)
    if (signRequiredFlag) {
      signRequiredFlag = false
      createSessionData.service.selects!!.add(
        Aktivera01Session01_SelectType().also {
          it.name = "SIGNREQUIRED"
          it.condition = ConditionType.EQ
          it.value = "Y"
        }
      )
    }
    if (AppDependencies.ServiceRegistry.get().debugFiles()) {
      createSessionData.service.selects!!.add(
        Aktivera01Session01_SelectType().also {
          it.name = "DEBUGFILES"
          it.condition = ConditionType.EQ
          it.value = "Y"
        }
      )
    }
    val userCredentials = UserCredentials()
    AppDependencies.ServiceRegistry.get().appVariant()
    userCredentials.applicationId = "RFO"
    userCredentials.userId = userName
    userCredentials.password = password
    userCredentials.loginType = "0"
    userCredentials.clientType = "Mobile"
    userCredentials.oneTimeCode = ""
    createSessionData.service.credentials = userCredentials
    val vodb = Aktivera01Session01_VODB()
    vodb.device = DEVID01().also {
      it.platform = "Android"
      it.application = if (useMaspDevice) "MASP" else "RFO"
      it.appId = AppDependencies.ServiceRegistry.get().appId()
      it.deviceName = AppDependencies.ServiceRegistry.get().deviceName()
      it.deviceId = AppDependencies.ServiceRegistry.get().deviceId()
      it.extraInfo = "API_VERSION=2"
    }
    vodb.hardware = HWINFO01()
    createSessionData.service.vodb = vodb

    // The state moves to pending login as soon as the reply arrives, before it is checked; each
    // error branch below moves it on to logged out.
    val session = masService.fetchByFilter(CreateSessionRequest(createSessionData))
    currentState = pendingLoginState

    val sessionError = session.error
    val sessionData = session.responseData
    if (MasErrorChecker.hasError(
        sessionError,
        sessionData?.service?.resultInfo,
        sessionData?.exception,
        session.status
      )
    ) {
      val secondError = createMasError(
        sessionError,
        sessionData?.service?.resultInfo,
        sessionData?.exception,
        session.status,
        session.statusMessage
      )
      val mbidInfo = sessionData?.service?.sessionInfo?.mbidInfo
      // Only a flag of exactly Y turns the failure into mbidVerificationNeeded and passes
      // mbidInfo's name and value to showOtpError.
      if (mbidInfo != null && mbidInfo.flag == "Y") {
        secondError.errorCode = MasErrorCode.mbidVerificationNeeded
        errorNotifier.showOtpError(secondError, null, mbidInfo.name, mbidInfo.value, null)
      } else {
        errorNotifier.showOtpError(secondError, null, null, null, null)
      }
      currentState = loggedOutState
      return
    }

    AppDependencies.ServiceRegistry.get().appVariant()
    // Without a stored user name the reply must name a holder; a login that never stored a user
    // name and gets no holder ends here logged out with the reply's error.
    if (this.userName == null && sessionData?.service?.sessionInfo?.user?.holder == null) {
      errorNotifier.showOtpError(
        createMasError(
          sessionError,
          sessionData?.service?.resultInfo,
          sessionData?.exception,
          session.status,
          session.statusMessage
        ),
        null,
        null,
        null,
        null
      )
      currentState = loggedOutState
      return
    }
    // The !! requires the reply to carry data; pfmEnabled is fetched before the config is
    // published anywhere.
    val appConfig = AppConfigFactory.create(
      sessionData!!,
      this.userName,
      sebCustomerType,
      loginMethod
    ).copy(pfmEnabled = fetchPfmEnabled())
    errorNotifier.forwardSignal(appConfig)
    notifyLogin(appConfig)
    environment.sessionStore().setSession(appConfig)
    // pendingRole accepts only role activation (15) at priority 1, and switchRole or logout (16,
    // 49) at priority 2.
    currentState = pendingRoleState
    val list = appConfig.companies?.toMutableList()
    companyListNotifier.owner?.onCompanyListReceived(
      androidx.compose.ui.text.platform.BackendTripleResult(list, null, null, 4)
    )
  }

  /** Whether the aggregator has personal finance management on for the logged-in user; unanswered, it stays off. */
  private suspend fun fetchPfmEnabled(): Boolean = try {
    se.sollenia.core.app.main.BaseApplication.domainUseCases(context).getUserSession().isPfmEnabled()
  } catch (e: Exception) {
    // Any exception is reported through handleCaughtException and read as false, so the login goes
    // on with the feature off.
    e.handleCaughtException()
    false
  }

  /**
   * Routes a BankID start reply: HTTP 201 fetches the status, alreadyInProgress begins the order
   * again through retryLoginPendingLoginMbid, and anything else is shown as an error and ends
   * logged out. The 201 check comes first, and the status is stored before any branch.
   */
  suspend fun handleBankIdResponse(loginRsp: QueryResponse) {
    val status = mapMbidStatus(loginRsp.data)
    mbidStatus = status
    val httpStatus = loginRsp.statusCode
    if (httpStatus == 201) {
      getMbidStatus()
      return
    }
    if (SebMbidStatus.alreadyInProgress == status) {
      retryLoginPendingLoginMbid(loginRsp)
      return
    }
    val masError = mapMbidStatusError(loginRsp.error, httpStatus, loginRsp.data, status)
    errorNotifier.showOtpError(masError, null, null, null, null)
    currentState = loggedOutState
  }

  /**
   * First OAuth stage of the ungdom login. A reply without data ends logged out; otherwise the
   * code is exchanged for a token with the configured client id, and the token reply is handled
   * directly, not queued.
   */
  suspend fun handleOAuthRsp(response: OAuthAuthResponse) {
    val responseData = response.data
    if (responseData == null) {
      val error = createMasError(response.error, null, false)
      errorNotifier.showOtpError(error, null, null, null, null)
      currentState = loggedOutState
      return
    }

    val tokenResponse = masService.fetchByInput(
      OAuthAuthorizationCodeRequest(
        MasConfig.urlConfig.oauthClientId,
        responseData.code
      )
    )
    currentState = pendingLoginState
    handleOAuthTokenRsp(tokenResponse)
  }

  /**
   * Final OAuth stage: after the token, the parties call must name a customer with a userId. The
   * session config is built locally from that customer; unlike handleInitSessionRsp, the user is
   * logged in and enabled at once and pendingRole is skipped.
   */
  suspend fun handleOAuthTokenRsp(response: OAuthTokenResponse) {
    val error = createMasError(response.error, response.responseData, false)
    if (error != null) {
      errorNotifier.showOtpError(error, null, null, null, null)
      currentState = loggedOutState
      return
    }

    val partiesResponse = masService.fetchSettings()
    currentState = pendingLoginState

    val partiesError = createMasError(partiesResponse.error, partiesResponse.data, false)
    val parties = partiesResponse.data
    if (partiesError != null || parties?.customer?.userId == null) {
      errorNotifier.showOtpError(
        createMasError(partiesResponse.error, partiesResponse.data, false),
        null,
        null,
        null,
        null
      )
      currentState = loggedOutState
      return
    }

    val customer = parties!!.customer!!
    // Last name, a space, then first name; a null part is printed as null.
    val name = "${customer.lastName} ${customer.firstName}"
    val pfmEnabled = fetchPfmEnabled()
    val config = AppConfig(
      null, null, null, null, "TODO", "needed?", name, customer.userId, true, customer.customerId,
      sebCustomerType, Date(), loginMethod, UserRights(0), UserSettings(0),
      pfmEnabled, false, false, false, null, 0L, null, null, null, null, null, 0L, 0L
    )

    errorNotifier.forwardSignal(config)
    notifyLogin(config)
    notifyUserEnabled(config)
    currentState = loggedInState
  }

  /**
   * Event 6, accepted only in state id 0. It stores method, credentials and customer type for the
   * later stages, then calls runLogin inside the event, so no other queued event starts before it
   * returns.
   */
  suspend fun login(userName: String, password: String, loginMethod: SebLoginMethod, type: SebCustomerType) {
    onSuspendingEvent(Unit, 6) {
      this.loginMethod = loginMethod
      this.userName = userName
      this.password = password
      this.sebCustomerType = type
      runLogin(loginMethod, userName, type, password)
    }
  }

  /**
   * Chooses the login tail by customer type: ungdom goes through OAuth via handleOAuthRsp, and
   * every other type through session init and create-session. It runs inside whatever event or
   * poll called it, not as an event of its own.
   */
  suspend fun loginCompleted() {
    if (sebCustomerType != SebCustomerType.ungdom) {
      val initData = Init11Session01ReqD()
      val credentials = UserCredentials()
      AppDependencies.ServiceRegistry.get().appVariant()
      credentials.applicationId = "RFO"
      val service = Init11Session01_Service()
      initData.service = service
      service.credentials = credentials
      val initResponse = masService.initSession(initData)
      handleInitSessionRsp(initResponse)
      return
    }

    val oauth = masService.fetchAccounts()
    handleOAuthRsp(oauth)
  }

  /**
   * Handles a poll that asks for extra verification. It keeps the OTP request id for createOtp and
   * fetches a challenge, then shows mbidVerificationNeeded with it, or unspecified when no
   * challenge came back. Both cases end logged out.
   */
  suspend fun mbidStatusNeedsVerification(response: MbidStatusResponse) {
    digipassChallenge = null
    otpRequestId = response.data?.extraVerificationToken
    digipassChallenge = masService.fetchProfile().challenge
    AppDependencies.ServiceRegistry.get().isOtpEnabled()
    val otpError = MasError()
    if (digipassChallenge != null) {
      otpError.errorCode = MasErrorCode.mbidVerificationNeeded
      val otpStatus = OtpStatusData()
      otpStatusData = otpStatus
      // Only written when a challenge exists; without one, the previous otpStatusData is passed on
      // unchanged.
      otpStatus.status = SebMbidStatus.otpServiceUnavailable
    } else {
      otpError.errorCode = MasErrorCode.unspecified
    }

    val challenge = digipassChallenge
    errorNotifier.showOtpError(
      otpError,
      challenge?.token,
      challenge?.challenge,
      challenge?.reference,
      otpStatusData
    )
    currentState = loggedOutState
  }

  /**
   * Starts the login service's onStart in its own main-thread coroutine without waiting for it,
   * then tells the session store of the login.
   */
  fun notifyLogin(session: AppConfig) {
    CoroutineScope(Dispatchers.Main).launch {
      loginService.onStart()
    }
    environment.sessionStore().onLogin(session)
  }

  /**
   * Resumes the login service the same way, then tells both notifiers' listeners and the current
   * e-invoice and sebId adapters that the user is in; after reinitAdapters the new instances get
   * it.
   */
  fun notifyUserEnabled(session: AppConfig) {
    CoroutineScope(Dispatchers.Main).launch {
      loginService.onResume()
    }
    loginNotifier.adapterSide?.onMessageReceived(session)
    userEnabledNotifier.opposite?.onMessageReceived(session)
    connectEinvoiceAdapter.loggedIn()
    sebIdAdapter.loggedIn()
  }

  /**
   * Appends the event and tries to dispatch at once; while a dispatch is under way or started is
   * false, the event just waits in the queue.
   */
  fun enqueueEvent(event: DispatchEvent) {
    eventQueue.add(event)
    dispatchEvents()
  }

  /**
   * Queues an event that resumes this coroutine once the dispatcher accepts it, runs [block] and
   * then lets the dispatcher continue with the remaining events.
   */
  suspend fun <T> onSuspendingEvent(data: Unit, type: Int, block: suspend (Unit) -> T): T {
    try {
      suspendCancellableCoroutine<Unit> { continuation ->
        enqueueEvent(CallbackEvent<T>(data, type) {
          // A caller cancelled while waiting is not resumed; DISPATCHED drops its event and lets
          // the dispatcher carry on.
          if (continuation.isActive) {
            continuation.resume(Unit)
            // SUSPENDED stops dispatchEvents with dispatching still true, so nothing else runs
            // until the block below finishes.
            DispatchResult.SUSPENDED
          } else {
            DispatchResult.DISPATCHED
          }
        })
      }
      val result = block(data)
      dispatching = false
      // The flag is cleared before the re-post. The rest of the queue runs in a later message on
      // the current thread's Looper; myLooper()!! throws on a thread without one.
      Handler(Looper.myLooper()!!).post { dispatchEvents() }
      return result
    } catch (e: Exception) {
      // A failing block still releases the flag before the exception reaches the caller.
      dispatching = false
      throw e
    }
  }

  /**
   * When an order already exists, a new BankID order is begun in AST start mode for the same
   * client id. Its reply goes back through handleBankIdResponse, so this repeats as long as
   * alreadyInProgress comes back.
   */
  suspend fun retryLoginPendingLoginMbid(loginRsp: QueryResponse) {
    val resetData = BeginMbidAuthReqD()
    resetData.setStartMode(MbidStartModeType.AST)
    val loginResponseData = masService.fetchByQuery(QueryRequest(resetData, loginRsp.clientId))
    currentState = pendingLoginState
    handleBankIdResponse(loginResponseData)
  }

  /**
   * Swaps in a new task adapter. The old one is deactivated and its listeners and recipient
   * handler move to the new one; the navigator is linked to the new session state, and
   * userEnabledNotifier becomes the error handler before the start. A listener that is not a
   * RecipientRouter, or a handler that is not a LinkedRelayNode, throws ClassCastException.
   */
  fun replaceMas2Adapter(adapter: MasSessionController) {
    val oldAdapter = mas2Adapter
    oldAdapter.deactivate()
    mas2Adapter = adapter
    for (entry in oldAdapter.accounts) {
      val target = entry.listener
      if (target != null) {
        adapter.addListener(target as RecipientRouter)
      }
    }
    oldAdapter.onResume()
    oldAdapter.onPause()
    val target = oldAdapter.profile.opposite
    if (target != null) {
      adapter.setRecipientHandler(target as LinkedRelayNode)
    }
    // mas2Adapter already holds the new adapter here, so the navigator gets its sessionState.
    navigator.addCardListener(mas2Adapter.sessionState)
    mas2Adapter.setErrorHandler(userEnabledNotifier)
    adapter.onStart()
  }

  /**
   * Event 7: the two checks reduce to state == loggedOut, and only then does it move to pending
   * login and run the first poll. In pending login the event is taken and does nothing, so a
   * second start does not begin a parallel poll.
   */
  suspend fun startCredentialsPolling() {
    onSuspendingEvent(Unit, 7) {
      val state = currentState
      if (state != pendingLoginState && state == loggedOutState) {
        currentState = pendingLoginState
        pollMbid(1)
      }
    }
  }

  /**
   * Event 8 acts only in pending login. A scheduled retry is removed and the request cancelled.
   * With none scheduled, a poll that already reached requestComplete finishes the login, and
   * anything else is cancelled. Moving to logged out also makes a poll still in flight return
   * without effect, since pollMbid checks the state after its request.
   */
  suspend fun stopCredentialsPolling() {
    onSuspendingEvent(Unit, 8) {
      val state = currentState
      if (state != loggedOutState && state == pendingLoginState) {
        val job = mbidPollJob
        if (job == null) {
          val status = mbidStatus
          if (status == SebMbidStatus.requestComplete) {
            errorNotifier.showMbidStatus(status)
            loginCompleted()
          } else {
            errorNotifier.view?.onRequestCancelled()
            currentState = loggedOutState
          }
        } else {
          errorNotifier.view?.onRequestCancelled()
          eventBus.remove(job)
          mbidPollJob = null
          currentState = loggedOutState
        }
      }
    }
  }

  /**
   * Event 16, taken at priority 2 in state ids 2 and 5, so it runs before any priority-1 event
   * those states accept.
   */
  suspend fun switchRole(company: Company, isRoleSwitch: Boolean) {
    onSuspendingEvent(Unit, 16) {
      val response = masService.fetchByModel(ActivateRoleRequest(ActivateRoleReqData().apply { setCompany(company) }, company))
      handleActivateRoleRsp(response, isRoleSwitch)
    }
  }

  /**
   * Event 49 is taken in state id 0 at priority 1 and in ids 2 and 5 at priority 2; in id 1 it
   * waits until the state changes. It cancels the service and listeners and logs the session store
   * out with the reason. It then releases the OAuth grant (ungdom) or rebuilds the adapters and
   * deletes the server session, ending logged out both ways.
   */
  suspend fun triggerLogout(reason: LogoutReason?) {
    onSuspendingEvent(Unit, 49) {
      masService.cancel()
      loginService.onStop()
      loginNotifier.adapterSide?.onCancel()
      userEnabledNotifier.opposite?.onCancel()
      environment.sessionStore().onLogout(reason)

      if (sebCustomerType == SebCustomerType.ungdom) {
        // true keeps an invalid-session reply here from queuing yet another logout.
        oauthGrants(true)
        currentState = loggedOutState
        return@onSuspendingEvent
      }

      // Adapters are rebuilt before the delete request, and the service is reset only after it.
      reinitAdapters()
      val request = Tabort01Session01ReqD()
      val service = Tabort01Session01_Service()
      request.service = service
      service.serviceName = "SEB_CS.SEBCSService"
      masService.deleteSession(request)
      masService.reset()
      currentState = loggedOutState
    }
  }

  /**
   * Replaces the account service through the backend, deactivates and empties the old one and
   * activates the new one. The navigator's profile listener and the task adapter's recipient
   * handler are then pointed at the new service's state, read through loginService.
   */
  fun resetEnvironment() {
    val dependencies = environment
    val oldService = dependencies.getAccountAdapter()
    // The old service is captured first because initAccountAdapter replaces what
    // getAccountAdapter() returns.
    dependencies.initAccountAdapter(context, this)
    val newService = dependencies.getAccountAdapter()
    oldService.deactivate()
    oldService.clearAccounts()
    oldService.clearCache()
    newService.onActivate()
    navigator.addProfileListener(loginService.adapterState)
    mas2Adapter.setRecipientHandler(loginService.mas2Snapshot)
  }

  fun replaceNavigator(adapterState: MasServiceFacade) {
    // The old navigator's listeners are copied before they are moved: linking one to the new navigator tears down its
    // old entry, which the live collections would throw for (ConcurrentModificationException, seen at a logout).
    val oldAdapter = navigator
    oldAdapter.deactivate()
    navigator = adapterState

    for (entry in oldAdapter.transactions.toList()) {
      val target = entry.opposite
      if (target != null) {
        adapterState.addBuntListener(target as AccountEventAdapter)
      }
    }

    for (entry in oldAdapter.cards.toList()) {
      val target = entry.opposite
      if (target != null) {
        adapterState.addAccountListener(target as AbstractTaskPresenter)
      }
    }

    // The old navigator is paused after the list listeners move and before the single state
    // listeners do.
    oldAdapter.onPause()
    val target2 = oldAdapter.buntState.opposite
    if (target2 != null) {
      adapterState.addSettingsListener(target2 as TransactionEventAdapter)
    }

    val target3 = oldAdapter.taskState.opposite
    if (target3 != null) {
      adapterState.addTransferListener(target3 as ReferenceEndpoint)
    }

    val target4 = oldAdapter.settings.opposite
    if (target4 != null) {
      adapterState.addProfileListener(target4 as SourceEndpoint)
    }

    val target5 = oldAdapter.homeState?.opposite
    if (target5 != null) {
      adapterState.addCardListener(target5 as ChildContainerNode)
    }

    navigator.setForwarder(loginNotifier)
    adapterState.onStart()
  }

  /**
   * Asks the session store to activate the role with the reply's customer name and items. A null
   * session leaves the state unchanged; in pendingRole, only another 15, 16 or 49 can then run.
   */
  fun completeRoleActivation(response: ActivateRoleRsp, isRoleSwitch: Boolean) {
    val store = environment.sessionStore()
    val company = response.role
    val data = response.data
    val customerName = data?.service?.vodb?.user?.customerName
    val items = data?.service?.vodb?.items
    val session = store.activateRole(company, customerName, items, isRoleSwitch)
    if (session != null) {
      notifyUserEnabled(session)
      currentState = loggedInState
    }
  }

  /**
   * Event 15, taken only in state id 0's successor pendingRole (id 5), where handleInitSessionRsp
   * ends; the request and handling are those of switchRole.
   */
  suspend fun activateRole(company: Company, isRoleSwitch: Boolean) {
    onSuspendingEvent(Unit, 15) {
      val response = masService.fetchByModel(ActivateRoleRequest(ActivateRoleReqData().apply { setCompany(company) }, company))
      handleActivateRoleRsp(response, isRoleSwitch)
    }
  }

  /**
   * Event 10, taken only in state id 0; returns the service's reply unchanged.
   */
  suspend fun cancelMbidSign(): NetworkStatusError = onSuspendingEvent(Unit, 10) {
    masService.fetchSessionStatus()
  }

  /**
   * Event 13, taken only in state id 0.
   */
  suspend fun cancelOtpVerification(): CancelOtpResponse = onSuspendingEvent(Unit, 13) {
    masService.cancelOtpVerification()
  }

  /**
   * Rebuilds the account service, navigator and task adapter, with resetEnvironment first so the
   * new pieces are wired to the new service. It then clears the session cache, cancels pushManager
   * and replaces the e-invoice and sebId adapters. Each old adapter is stopped and detached from
   * its part, and its pending requests' views are requested again on the replacement. The
   * replacement's listener is registered with the new account service before it starts.
   */
  fun reinitAdapters() {
    val type = sebCustomerType
    val dependencies: AppDependencies = environment
    val appContext: Context = context

    // This customer type's Mas2 navigator and task adapter are the MAS ones (BuntAdapter and
    // TaskAdapter serve its private-customer signals); MasApiRegistry only links listeners.
    if (type == SebCustomerType.ungdom) {
      resetEnvironment()
      replaceNavigator(BuntAdapter(appContext, dependencies, this))
      replaceMas2Adapter(TaskAdapter(appContext, dependencies))
    } else {
      resetEnvironment()
      replaceNavigator(BuntAdapter(appContext, dependencies, this))
      replaceMas2Adapter(TaskAdapter(appContext, dependencies))
    }

    sessionManager.clearCache()
    pushManager.cancel()

    val adapter = ConnectEinvoiceAdapter(appContext, dependencies)
    val oldEinvoiceAdapter = connectEinvoiceAdapter
    oldEinvoiceAdapter.started = false
    val oldEinvoicePart = oldEinvoiceAdapter.mas2Part
    oldEinvoicePart.deactivate()
    oldEinvoicePart.detach(oldEinvoiceAdapter.mas2Listener)
    connectEinvoiceAdapter = adapter
    val monitors = oldEinvoiceAdapter.requests.values
    for (monitor in monitors) {
      val target = monitor.view
      if (target != null) {
        adapter.newRequest(target as EinvoiceListener)
      }
    }
    // The old defaults link is cut before the new one is added to loginService, which now returns
    // the service resetEnvironment created.
    oldEinvoiceAdapter.defaults.unlink()
    loginService.addAccountListener(connectEinvoiceAdapter.defaults)
    adapter.start()

    val adapter2 = SebIdAdapter(appContext, dependencies)
    val oldSebIdAdapter = sebIdAdapter
    oldSebIdAdapter.started = false
    val oldSebIdPart = oldSebIdAdapter.mas2Part
    oldSebIdPart.deactivate()
    oldSebIdPart.detach(oldSebIdAdapter.signalListener)
    sebIdAdapter = adapter2
    val monitors2 = oldSebIdAdapter.requests.values
    for (monitor2 in monitors2) {
      val target = monitor2.getOpposite()
      if (target != null) {
        adapter2.newRequest(target as SebIdListener)
      }
    }
    oldSebIdAdapter.callback.unlink()
    loginService.addAccountListener(sebIdAdapter.callback)
    adapter2.start()
  }

  fun addMbidListener(listener: UpcomingTransactionRelay) {
    loginService.addAccountListener(listener)
  }

  fun addSessionListener(listener: AccountEventAdapter) {
    navigator.addBuntListener(listener)
  }

  /**
   * Asks the navigator for the attest overview on behalf of each session listener; each gets it
   * (or the load's error) through onAttestOverviewLoaded.
   */
  fun sendAttestOverviewTask() {
    // A copy: a listener that has its answer unlinks itself while this loop runs.
    for (listener in navigator.transactions.toList()) {
      listener.loadAttestOverview()
    }
  }

  fun addLoginListener(listener: AbstractTaskPresenter) {
    navigator.addAccountListener(listener)
  }

  fun addEinvoiceListener(listener: EinvoiceListener) {
    connectEinvoiceAdapter.newRequest(listener)
  }

  /** Deletes a connected e-invoice provider through a request of its own; no view waits for it. */
  fun deleteConnectedEinvoiceProvider(provider: EinvoiceConnectedProvider) {
    connectEinvoiceAdapter.newRequest(null).onProviderConnected(provider)
  }

  fun addLoanPaymentListener(listener: AbstractSignalPresenter) {
    val manager = loanExtraPaymentManager
    val subscription = manager.PaymentCallback()
    // Ids grow by one per subscription and key the callbacks map.
    val id = manager.eventCount
    // An eventCount of 3 stores the subscription under 3 with retryCount 3 and leaves the counter
    // at 4.
    manager.eventCount = id + 1
    subscription.retryCount = id
    manager.callbacks.put(id, subscription)
    subscription.linkOpposite(listener, true)
  }

  fun addSebIdListener(listener: SebIdListener) {
    sebIdAdapter.newRequest(listener)
  }

  /** Asks whether the ordered SEB id is activated; the status reaches the observer. */
  fun loadSebIdActivationStatus(observer: MasObserver) = sebIdRequest(observer).requestActivatedStatus()

  /** Asks for the ordered SEB id's activation code; the order's status reaches the observer. */
  fun loadSebIdOrderStatus(requestId: String?, observer: MasObserver) = sebIdRequest(observer).requestActivationCode()

  /** Orders a SEB id for the youth last fetched; the order's error (null when it went through) reaches the observer. */
  fun orderSebId(observer: MasObserver) = sebIdRequest(observer).orderActivationCode()

  /** Fetches the logged-in youth's person and SEB ids for the observer. */
  fun loadYouthWithSebIds(observer: MasObserver) =
    sebIdRequest(observer).fetchYouthSebIds(environment.sessionStore().currentSession()?.userId)

  /** Fetches the youth's person and SEB ids for the personal number [pid] (the SEB id input screen). */
  fun loadYouthWithSebIds(pid: String?, observer: MasObserver) = sebIdRequest(observer).fetchYouthSebIds(pid)

  /** Deletes one SEB id; the outcome (null when it went through) reaches the observer. */
  fun removeSebId(sebId: SebId, observer: MasObserver) =
    sebIdRequest(observer).deleteSebId(DeleteYouthSebIdReq(sebId.id, sebId.requestId))

  /** A new request of the SEB id adapter, answering [observer]. */
  private fun sebIdRequest(observer: MasObserver): MasRequestCallback {
    sebIdAdapter.newRequest(observer)
    // Depends on newRequest having linked observer to a MasRequestCallback; any other opposite, or
    // none, makes the cast fail.
    return observer.getOpposite() as MasRequestCallback
  }

  /**
   * Same id scheme as addLoanPaymentListener, counted by subscriberId: the subscriber is stored
   * under the current value, the counter grows by one and the subscriber is linked to listener.
   */
  fun addAlroLiaListener(listener: AlroLiaListener) {
    val manager = alroLiaManager
    val subscription = manager.EventForwarder()
    val id = manager.subscriberId
    manager.subscriberId = id + 1
    subscription.index = id
    manager.subscribers.put(id, subscription)
    subscription.linkOpposite(listener, true)
  }

  /** Registers a secure messages listener, as [addAlroLiaListener] does. */
  fun register(listener: AlroLiaListener) {
    addAlroLiaListener(listener)
  }

  fun addMas2Listener(listener: RecipientRouter) {
    mas2Adapter.addListener(listener)
  }

  /** The statistics source ([pushManager]) under the names the categorization onboarding and the expenses details read. */
  val masSyncSource: MasSyncSource get() = pushManager
  val accountLoader: MasSyncSource get() = pushManager

  /**
   * The payment form's recipient look-up through the task adapter: a Maybe converter asks for the
   * preferred account (kind 5), a Single one checks a plusgiro number (kind 4).
   */
  fun getRecipient(recipient: SebRecipient, converter: TaskResultConverter<*>) {
    // The converter is registered as a task adapter listener before the request, so the answer
    // finds it.
    addMas2Listener(converter)
    if (converter.wantsPreferredAccount) converter.delegate?.loadPreferredAccount(recipient) else converter.forwardRecipientSelected(recipient)
  }

  /** Under the payment form's name: checks a bankgiro number (kind 3); nothing is stored. */
  fun saveRecipient(recipient: SebRecipient, converter: TaskResultConverter<*>) {
    addMas2Listener(converter)
    converter.forwardRecipientRemoved(recipient)
  }

  /**
   * Builds the error from a signal and an HTTP status. An invalidSession code queues a logout
   * unless the registry suppresses session logouts; the logout is launched, not awaited, so it
   * waits its turn in the event queue.
   */
  fun createMasError(error: SignalError, status: Int): MasError {
    val masError = MasError.fromStatus(error, status)
    if (masError.errorCode == MasErrorCode.invalidSession &&
      !AppDependencies.ServiceRegistry.get().suppressSessionLogout()
    ) {
      CoroutineScope(Dispatchers.Main).launch {
        triggerLogout(null)
      }
    }
    return masError
  }

  /**
   * Same logout rule for MAS service replies, built from signal error, result info, exception,
   * status text and detail.
   */
  fun createMasError(
    error: SignalError?,
    result: ResultInfo?,
    exception: SebException?,
    text: String?,
    detail: String?
  ): MasError {
    val masError = MasError()
    masError.fill(error, result, exception, text, detail)
    if (masError.errorCode == MasErrorCode.invalidSession &&
      !AppDependencies.ServiceRegistry.get().suppressSessionLogout()
    ) {
      CoroutineScope(Dispatchers.Main).launch {
        triggerLogout(null)
      }
    }
    return masError
  }

  /**
   * For Mas2 replies the first match wins. A signal error on a reply with a message gives a
   * displayable error with a fixed title and that message; a sebStatus of 401 or 403 gives
   * invalidSession. Otherwise a signal error becomes invalidSession if its description mentions
   * Unauthorized or Forbidden, or is wrapped as is; with no error either, the result is null.
   * Example: error null and sebStatus 403 give invalidSession and queue a logout unless either
   * suppression holds.
   */
  fun createMasError(error: SignalError?, masResp: Mas2BaseResponse?, suppressLogout: Boolean): MasError? {
    val masError: MasError?
    val message: String? = masResp?.message
    val statusMessageCode: Int? = masResp?.sebStatus

    if (error != null && masResp != null && message != null) {
      masError = MasError("Ett fel inträffade", message, MasErrorCode.displayableMessage)
    } else if (statusMessageCode != null && statusMessageCode == 401 || (statusMessageCode != null && statusMessageCode == 403)) {
      masError = MasError(null, null, MasErrorCode.invalidSession)
    } else if (error != null) {
      masError =
        if (error.description.contains("Unauthorized") || error.description.contains("Forbidden")) {
          MasError(null, null, MasErrorCode.invalidSession)
        } else {
          MasError(error)
        }
    } else {
      masError = null
    }

    if (masError != null && masError.errorCode == MasErrorCode.invalidSession &&
      !AppDependencies.ServiceRegistry.get().suppressSessionLogout() && !suppressLogout
    ) {
      CoroutineScope(Dispatchers.Main).launch {
        triggerLogout(null)
      }
    }
    return masError
  }

  /**
   * Turns a BankID failure into a MasError. Any signal error except networkUnavailable becomes
   * invalidSession; otherwise the status picks the code, and an unlisted status keeps the signal's
   * code, or unspecified. Example: no error with otpWrongCode gives otpWrongCode, and a
   * networkUnavailable error with status unknown keeps networkUnavailable.
   */
  fun mapMbidStatusError(
    error: SignalError?,
    status: Int,
    authFlow: AuthFlowBaseResponse?,
    authResultCode: SebMbidStatus
  ): MasError {
    val mbidError = if (error != null) {
      // This call already queues a logout when the status maps to invalidSession.
      createMasError(error, status)
    } else {
      MasError()
    }

    val masErrorCode: MasErrorCode? = when {
      error != null && mbidError.errorCode != MasErrorCode.networkUnavailable -> {
        mbidError.message = "Invalid session from BankId error"
        MasErrorCode.invalidSession
      }
      authResultCode == SebMbidStatus.cancelledByUser -> MasErrorCode.cancelledByUser
      authResultCode == SebMbidStatus.internalError -> MasErrorCode.mbidVerificationError
      authResultCode == SebMbidStatus.otpServiceUnavailable -> MasErrorCode.otpServiceUnavailable
      authResultCode == SebMbidStatus.otpMissingPhoneNumber -> MasErrorCode.otpMissingPhoneNumber
      authResultCode == SebMbidStatus.otpCreationOutOfAttempts -> MasErrorCode.otpCreationOutOfAttempts
      authResultCode == SebMbidStatus.otpVerificationOutOfAttempts -> MasErrorCode.otpVerificationOutOfAttempts
      authResultCode == SebMbidStatus.otpWrongCode -> MasErrorCode.otpWrongCode
      authResultCode == SebMbidStatus.otpExpiredCode -> MasErrorCode.otpExpiredCode
      authResultCode == SebMbidStatus.otpExpiredCodeNewerExists -> MasErrorCode.otpExpiredCodeNewerExists
      authResultCode == SebMbidStatus.needsVerification -> MasErrorCode.mbidVerificationNeeded
      authResultCode == SebMbidStatus.displayableErrorMessage -> {
        // displayableErrorMessage requires authFlow, whose errorDetail becomes the message.
        mbidError.message = authFlow!!.errorDetail
        MasErrorCode.displayableMessage
      }
      else -> mbidError.errorCode ?: MasErrorCode.unspecified
    }

    mbidError.errorCode = masErrorCode
    return mbidError
  }

  /**
   * Event 12, taken only in state id 0, checks the OTP request stored by
   * mbidStatusNeedsVerification. Null means there is nothing to check, or the request is still
   * open without error; a finished or failed request gives the error mapped with the last
   * mbidStatus.
   */
  suspend fun createOtp(): MasError? = onSuspendingEvent(Unit, 12) {
    val currentOtpRequestId = otpRequestId ?: return@onSuspendingEvent null
    val otpResponse = masService.fetchByRef(currentOtpRequestId)

    if (otpResponse.error == null && otpResponse.data?.isComplete() != true) {
      return@onSuspendingEvent null
    }
    mapMbidStatusError(otpResponse.error, otpResponse.statusCode, otpResponse.data, mbidStatus)
  }

  /** The verify-BankID model's names: the OTP request's state (null while it is open), and the challenge asked anew. */
  suspend fun fetchError(): MasError? = createOtp()

  suspend fun performRequest() = digipassBankIdVerificationChallenge()

  /**
   * Fetches a new challenge outside the queue and stores it, even when null. It then shows
   * mbidVerificationNeeded with it, or mbidVerificationError when the fetch failed; both end
   * logged out.
   */
  suspend fun digipassBankIdVerificationChallenge() {
    val challengeResponse = masService.fetchProfile()
    this.digipassChallenge = challengeResponse.challenge

    val error = MasError()
    if (challengeResponse.error != null) {
      error.errorCode = MasErrorCode.mbidVerificationError
    } else {
      error.errorCode = MasErrorCode.mbidVerificationNeeded
    }
    val challenge = this.digipassChallenge
    errorNotifier.showOtpError(
      error,
      challenge?.token,
      challenge?.challenge,
      challenge?.reference,
      otpStatusData
    )
    currentState = loggedOutState
  }

  fun removeMbidListener(listener: UpcomingTransactionRelay) {
    loginService.removeAccountListener(listener)
  }

  fun removeLoginListener(listener: AbstractTaskPresenter) {
    navigator.removeAccountListener(listener)
  }

  fun removeLoanPaymentListener(listener: AbstractSignalPresenter) {
    listener.unlink()
  }

  fun removeMas2Listener(listener: RecipientRouter) {
    mas2Adapter.removeListener(listener)
  }

  /** Runs queued events, highest priority first, as long as the current state accepts one. */
  fun dispatchEvents() {
    // A call made while a round runs, or while a caller holds the flag, returns here; queued
    // events are then picked up by the running loop or by onSuspendingEvent's re-post.
    if (!started || dispatching) return
    var dispatchResult: DispatchResult
    // Each round after a DISPATCHED event starts again from the top priority, since that event may
    // have changed currentState.
    do {
      dispatching = true
      dispatchResult = DispatchResult.NO_DISPATCH
      // Priorities go from currentState.passes down to 1, and the queue is scanned from the front
      // at each one. Example: with passes 2 in state id 2 and a queue [17, 16], 16 runs first at
      // priority 2; 17 waits for a later round at priority 1.
      var dispatchState = currentState.passes
      search@ while (dispatchState >= 1) {
        val iter = eventQueue.listIterator()
        while (iter.hasNext()) {
          val event = iter.next()
          val result = dispatchOne(event, dispatchState, event.type)
          when (result) {
            DispatchResult.DISPATCHED,
            DispatchResult.SUSPENDED -> eventQueue.remove(event)
            DispatchResult.NO_DISPATCH -> continue
            // DEFERRED keeps the event queued but counts as progress, so the outer loop scans
            // again.
            DispatchResult.DEFERRED -> {}
          }
          dispatchResult = result
          break@search
        }
        if (dispatchState == 1) break
        dispatchState -= 1
      }
      // SUSPENDED leaves dispatching true; onSuspendingEvent clears it when its block ends and
      // posts dispatchEvents again.
      if (dispatchResult == DispatchResult.SUSPENDED) return
      dispatching = false
    } while (dispatchResult != DispatchResult.NO_DISPATCH)
  }

  @Suppress("LongMethod", "NestedBlock")
  private fun dispatchOne(event: DispatchEvent, priority: Int, type: Int): DispatchResult = when (priority) {
    1 -> when (currentState.id) {
      0 -> when (type) {
        6, 7, 8 -> (event as CallbackEvent<*>).callback()
        // In state id 0, event 32 only sets the state again and is dropped without reading its
        // payload.
        32 -> {
          currentState = loggedOutState
          DispatchResult.DISPATCHED
        }
        49, 10, 11, 12, 13 -> (event as CallbackEvent<*>).callback()
        else -> DispatchResult.NO_DISPATCH
      }
      1 -> when (type) {
        7, 8 -> (event as CallbackEvent<*>).callback()
        else -> DispatchResult.NO_DISPATCH
      }
      2 -> when (type) {
        // The payload is cast to CardVerificationReqData without a check and passed to the session
        // notifier's linked listener.
        17 -> {
          val codeData = event.payload as CardVerificationReqData
          sessionNotifier.linked?.onSignal(codeData)
          currentState = loggedInState
          DispatchResult.DISPATCHED
        }
        21 -> {
          val tokenResponse = event.payload as OAuthTokenResponse
          // A token event with an error queues a logout (49). The logout runs once the dispatcher
          // reaches it.
          if (tokenResponse.error != null) {
            CoroutineScope(Dispatchers.Main).launch {
              triggerLogout(null)
            }
          }
          currentState = loggedInState
          DispatchResult.DISPATCHED
        }
        // A signal error wins over an agsError in the data; with neither, the error is null, and
        // the data reaches the listener either way.
        32 -> {
          val verificationResponse = event.payload as CardVerificationResponse
          var masError: MasError? = null
          val error = verificationResponse.error
          if (error != null) {
            masError = MasError.fromSignal(error)
          } else {
            val errorData = verificationResponse.data
            if (errorData?.agsError != null) {
              val errorInfo = errorData.agsError
              masError = MasError(null, errorInfo!!.message, MasErrorCode.agsError)
            }
          }
          val data = verificationResponse.data
          cardVerificationNotifier.opposite?.onCardVerificationResult(
            androidx.appcompat.widget.BackendResult(masError, 20, data)
          )
          currentState = loggedInState
          DispatchResult.DISPATCHED
        }
        else -> DispatchResult.NO_DISPATCH
      }
      5 -> when (type) {
        15 -> (event as CallbackEvent<*>).callback()
        else -> DispatchResult.NO_DISPATCH
      }
      else -> DispatchResult.NO_DISPATCH
    }
    2 -> when (currentState.id) {
      2, 5 -> when (type) {
        16, 49 -> (event as CallbackEvent<*>).callback()
        else -> DispatchResult.NO_DISPATCH
      }
      else -> DispatchResult.NO_DISPATCH
    }
    else -> error("Unexpected priority: $priority")
  }

  /**
   * Called by handleBankIdResponse; a null reply, a null title or an unlisted title all give
   * unknown.
   */
  private fun mapMbidStatus(authFlow: AuthFlowBaseResponse?) = when (authFlow?.errorTitle ?: return SebMbidStatus.unknown) {
    "SMS_PHONE_NUMBER_NOT_FOUND" -> SebMbidStatus.otpMissingPhoneNumber
    "SMS_NUMBER_OF_TRIES_EXCEEDED" -> SebMbidStatus.otpVerificationOutOfAttempts
    "SMS_WRONG_OTP_CODE" -> SebMbidStatus.otpWrongCode
    "ORDER_EXISTS" -> SebMbidStatus.alreadyInProgress
    "DISPLAYABLE_ERROR_MESSAGE" -> SebMbidStatus.displayableErrorMessage
    else -> SebMbidStatus.unknown
  }

  /**
   * dispatchOne's answer for one event: DISPATCHED removes it and the dispatcher goes on, and
   * NO_DISPATCH leaves it for another priority or state. DEFERRED leaves it queued but starts
   * another round, and SUSPENDED removes it and halts dispatching until the resumed caller
   * releases the flag.
   */
  enum class DispatchResult {
    DISPATCHED,
    NO_DISPATCH,
    DEFERRED,
    SUSPENDED,
  }

  /**
   * An event whose work is its callback, run by dispatchOne on the dispatcher's thread; the
   * callback's result is dispatchOne's answer, and onSuspendingEvent's callback resumes the
   * waiting coroutine.
   */
  class CallbackEvent<T>(data: Unit, type: Int, @JvmField val callback: () -> DispatchResult) : DispatchEvent(type, data)
}
