/*
 * Runs bunt loading, attest overviews, signing, file handling and e-invoice sending for a
 * logged-in session against the MAS services. Presenters register through addAccountListener and
 * addBuntListener and then call their inner listener objects, which enqueue keyed events. The idle
 * loggedIn state turns each event into a request sent through dispatcher or eInvoiceGateway and
 * moves to a wait state. The answers then arrive as further events that only that wait state
 * takes, so each flow finishes before the next request is served. Shared fields carry a flow from
 * its request to its answers: transientIkfBunt or ikpBunt and pendingCount for a load, attempts
 * for an attest list, files, attest, fileBased and requestId for signing, and eInvoiceQueue for an
 * e-invoice batch. Results go back to the presenter whose key the event carried, looked up in
 * callbacks or attestApis.
 */
package se.sollenia.model.mas.adapter

import app.mas.request.ListDomesticAttestPaymentsResponse
import app.ui.binding.AppDependencies
import dispatch.DispatchEvent
import dispatch.DispatchState
import dispatch.EventBus
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import bunt.Bunt
import se.sollenia.model.framework.HttpRequest
import request.RequestState
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.TaskCategory
import se.sollenia.model.mas.api.Kolla11Bunt01RspD
import se.sollenia.model.mas.api.Kolla11Buntattfilftg01RspD
import se.sollenia.model.mas.api.Kolla11Buntattisofilftg01RspD
import se.sollenia.model.mas.api.Kolla11Buntskickafilftg01RspD
import se.sollenia.model.mas.api.Kolla11Buntskickaisofilftg01RspD
import se.sollenia.model.mas.api.PCBW024
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.model.mas.api.SebException
import se.sollenia.model.mas.api.Utfor11Bunt01RspD
import se.sollenia.model.mas.api.Utfor11Buntattfilftg01RspD
import se.sollenia.model.mas.api.Utfor11Buntattisofilftg01RspD
import se.sollenia.model.mas.api.Utfor11Buntftg01RspD
import se.sollenia.model.mas.api.Utfor11Buntskickafilftg01RspD
import se.sollenia.model.mas.api.Utfor11Buntskickaisofilftg01RspD
import materials.Session
import mas.presentation.ListResult
import mas.presentation.StringResult
import app.mas.request.BundleExecutionResponse
import app.mas.request.Utfor11Buntattfilftg01Response
import app.mas.request.Utfor11Buntskickafilftg01Response
import app.mas.request.Utfor11BuntskickaisofilftgResponse
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.task.SebBuntTask
import repository.BuntRepository
import app.mas.request.ExecutePaymentResponse
import app.mas.request.ListForeignAttestPaymentsResponse
import app.mas.request.ListDomesticPaymentsResponse
import app.mas.request.ListForeignPaymentsResponse
import app.mas.request.ListTaskResponse
import app.mas.request.Utfor11Buntftg01Response
import se.sollenia.model.framework.SignalErrorCode
import se.sollenia.model.mas.adapter.model.SebMbidStatus
import se.sollenia.model.mas.adapter.task.IkfTaskInternalEurTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskPgTransfer
import app.mas.request.FileSendResponse
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.MasFileListType
import se.sollenia.model.mas.adapter.task.MasFileType
import dispatch.KeyedEvent
import link.ListenerSubscription
import logging.logError
import messages.BuntAccount
import app.mas.request.Lista11Egfaktura01Request
import app.mas.request.Lista11Filerattskickaftg01Request
import app.mas.request.Lista11Filervantarpaattestftg01Request
import app.mas.request.ListDomesticAttestPaymentsRequest
import app.mas.request.ListDomesticPaymentsRequest
import app.mas.request.ListForeignAttestPaymentsRequest
import app.mas.request.ListForeignPaymentsRequest
import app.mas.request.ListTaskRequest
import app.mas.request.Utfor11Buntattfilftg01Request
import app.mas.request.Utfor11Buntattisofilftg01Request
import app.mas.request.Utfor11Buntskickafilftg01Request
import app.mas.request.Kolla11BuntRequest
import app.mas.request.Kolla11Buntftg01Request
import app.mas.request.Kolla11Request
import app.mas.request.Kolla11Response
import app.mas.request.Kolla11Buntattfilftg01Response
import app.mas.request.Kolla11Buntskickafilftg01Request
import app.mas.request.Tabort11FilerftgRequest
import app.mas.request.Hamta01Eurobetalning01Request
import app.mas.request.Utfor11BuntskickaisofilftgRequest
import se.sollenia.model.mas.api.ConditionType
import se.sollenia.model.mas.api.ListDomesticAttestPaymentsReqData
import se.sollenia.model.mas.api.ListDomesticPaymentsReqData
import se.sollenia.model.mas.api.ListForeignAttestPaymentsReqData
import se.sollenia.model.mas.api.ListForeignPaymentsReqData
import se.sollenia.model.mas.api.Lista01Uppdrag01ReqD
import se.sollenia.model.mas.api.Lista01Uppdrag01_SelectType
import se.sollenia.model.mas.api.Lista01Uppdrag01_Service
import se.sollenia.model.mas.api.Lista01Uppdrag02_SelectType
import se.sollenia.model.mas.api.Lista01Uppdrag02_Service
import se.sollenia.model.mas.api.Lista02Uppdrag01_SelectType
import se.sollenia.model.mas.api.Lista02Uppdrag01_Service
import se.sollenia.model.mas.api.Lista03Uppdrag03_SelectType
import se.sollenia.model.mas.api.Lista03Uppdrag03_Service
import se.sollenia.model.mas.api.Lista04Uppdrag03_SelectType
import se.sollenia.model.mas.api.Lista04Uppdrag03_Service
import se.sollenia.model.mas.api.Lista11Egfaktura01ReqD
import se.sollenia.model.mas.api.Lista11Egfaktura01_SelectType
import se.sollenia.model.mas.api.Lista11Egfaktura01_Service
import se.sollenia.model.mas.api.Lista11Filerattskickaftg01ReqD
import se.sollenia.model.mas.api.Lista11Filerattskickaftg01_Service
import se.sollenia.model.mas.api.Lista11Filervantarpaattestftg01ReqD
import se.sollenia.model.mas.api.Lista11Filervantarpaattestftg01_Service
import se.sollenia.model.mas.api.UserCredentials
import se.sollenia.model.mas.api.Utfor11Bunt01ReqD
import se.sollenia.model.mas.api.Utfor11Buntattfilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntattisofilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntskickafilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntskickaisofilftg01ReqD
import kl.ErrorOrigin
import se.sollenia.model.mas.adapter.bunt.IkfBunt as IkfRequest
import se.sollenia.model.mas.adapter.bunt.IkpBunt as IkpRequest
import nl.AddPlotFilesReq
import mas.presentation.AccountResult
import app.mas.request.AttestFilesRequest
import app.mas.request.SendIsoFilesRequest
import app.mas.request.UpdateTaskRequest
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.api.Kolla11Bunt01ReqD
import se.sollenia.model.mas.api.Kolla11Bunt01_Service
import se.sollenia.model.mas.api.Kolla11Buntattfilftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntattfilftg01_SelectType
import se.sollenia.model.mas.api.Kolla11Buntattfilftg01_Service
import se.sollenia.model.mas.api.Kolla11Buntattisofilftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntattisofilftg01_SelectType
import se.sollenia.model.mas.api.Kolla11Buntattisofilftg01_Service
import se.sollenia.model.mas.api.Kolla11Buntftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntftg01_SelectType
import se.sollenia.model.mas.api.Kolla11Buntftg01_Service
import se.sollenia.model.mas.api.Kolla11Buntskickafilftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntskickafilftg01_SelectType
import se.sollenia.model.mas.api.Kolla11Buntskickafilftg01_Service
import se.sollenia.model.mas.api.Kolla11Buntskickaisofilftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntskickaisofilftg01_SelectType
import se.sollenia.model.mas.api.Kolla11Buntskickaisofilftg01_Service
import se.sollenia.model.mas.api.UpdateTaskReqData
import se.sollenia.model.mas.api.Uppdatera01Bunt03_SelectType
import se.sollenia.model.mas.api.Uppdatera01Bunt03_Service
import se.sollenia.model.mas2.api.AddPlotFileReqD
import api.requests.AddPlotFileRequest
import api.requests.MasConnection
import nl.DeleteFilesReq
import app.mas.request.FetchFileInfoRequest
import app.mas.request.Kolla11Bunt01Rsp
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.api.Hamta11Filinfo01ReqD
import se.sollenia.model.mas.api.Hamta11Filinfo01_SelectType
import se.sollenia.model.mas.api.Hamta11Filinfo01_Service
import se.sollenia.model.mas.api.Tabort11Filerftg01ReqD
import se.sollenia.model.mas.api.Tabort11Filerftg01_SelectType
import se.sollenia.model.mas.api.Tabort11Filerftg01_Service
import api.requests.PlotDetailsRequest
import api.requests.PlotFileDeleteRequest
import api.requests.DeleteFileRequest
import api.requests.FileDetailsRequest
import api.requests.FileStore
import java.util.Locale
import app.mas.request.Hamta01BetalningRequest
import app.mas.request.Hamta01EuropabetikfRequest
import app.mas.request.Hamta01EuroverforRequest
import app.mas.request.Hamta01NormalbetikfRequest
import app.mas.request.Hamta01Overfor02Request
import app.mas.request.Hamta01PostgirokontoRequest
import app.mas.request.Hamta02Betalning02Request
import app.mas.request.Hamta02Overfor02Request
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.adapter.task.IkfTaskEurFromEurPayment
import se.sollenia.model.mas.adapter.task.IkfTaskEurFromSekPayment
import se.sollenia.model.mas.adapter.task.IkfTaskEurTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskForeignPayment
import se.sollenia.model.mas.adapter.task.IkfTaskInternalSekTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskSekPayment
import se.sollenia.model.mas.adapter.task.IkfTaskSekTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskSepaPayment
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.api.Hamta01Betalning02ReqD
import se.sollenia.model.mas.api.Hamta01Betalning02_SelectType
import se.sollenia.model.mas.api.Hamta01Betalning02_Service
import se.sollenia.model.mas.api.Hamta01Eurobetalning01ReqD
import se.sollenia.model.mas.api.Hamta01Eurobetalning01_SelectType
import se.sollenia.model.mas.api.Hamta01Eurobetalning01_Service
import se.sollenia.model.mas.api.Hamta01Europabetikf01ReqD
import se.sollenia.model.mas.api.Hamta01Europabetikf01_SelectType
import se.sollenia.model.mas.api.Hamta01Europabetikf01_Service
import se.sollenia.model.mas.api.Hamta01Euroverfor01ReqD
import se.sollenia.model.mas.api.Hamta01Euroverfor01_SelectType
import se.sollenia.model.mas.api.Hamta01Euroverfor01_Service
import se.sollenia.model.mas.api.Hamta01Normalbetikf01ReqD
import se.sollenia.model.mas.api.Hamta01Normalbetikf01_SelectType
import se.sollenia.model.mas.api.Hamta01Normalbetikf01_Service
import se.sollenia.model.mas.api.Hamta01Overfor02ReqD
import se.sollenia.model.mas.api.Hamta01Overfor02_SelectType
import se.sollenia.model.mas.api.Hamta01Overfor02_Service
import se.sollenia.model.mas.api.Hamta01Postgirokonto02ReqD
import se.sollenia.model.mas.api.Hamta01Postgirokonto02_SelectType
import se.sollenia.model.mas.api.Hamta01Postgirokonto02_Service
import se.sollenia.model.mas.api.Hamta02Betalning02ReqD
import se.sollenia.model.mas.api.Hamta02Betalning02_SelectType
import se.sollenia.model.mas.api.Hamta02Betalning02_Service
import se.sollenia.model.mas.api.Hamta02Overfor02ReqD
import se.sollenia.model.mas.api.Hamta02Overfor02_SelectType
import se.sollenia.model.mas.api.Hamta02Overfor02_Service
import se.sollenia.model.mas.api.PCBW203
import taskrequest.GetTaskDetailsReq
import dispatch.AbstractDispatchStep
import api.requests.AddPlotFileHttpResponse
import api.requests.ActivationListener
import api.requests.IsoFileDetailsResponse
import api.requests.MasIsoFileDetailsResponse
import app.mas.request.Kolla11BuntskickaisofilftgResponse
import app.mas.request.Kolla11Buntftg01Response
import app.mas.request.Kolla11Buntskickafilftg01Response
import events.ErrorEvent
import se.sollenia.model.mas.api.Kolla11Buntftg01RspD
import se.sollenia.model.mas.api.Skapa11Signera01ReqD
import se.sollenia.model.mas.api.Skapa11Signera01_Service
import app.attest.pending.AttestCounts
import attest.AttestOverviewData
import app.util.Formats
import registry.MasRegistry
import app.mas.request.Hamta01Europabetikf01Response
import app.mas.request.Hamta01Euroverfor01Response
import app.mas.request.SkickaEgfaktura01Request
import se.sollenia.model.mas.adapter.task.SebEInvoiceState
import se.sollenia.model.mas.api.Hamta01Betalning02RspD
import se.sollenia.model.mas.api.SkickaEgfaktura01ReqD
import se.sollenia.model.mas.api.SkickaEgfaktura01_Service
import se.sollenia.model.mas.api.SkickaEgfaktura01_VODB
import app.accountformat.BankFormats
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment
import se.sollenia.model.mas.adapter.task.MasFileContent
import app.mas.request.OverforResult
import se.sollenia.model.mas.api.Hamta01Overfor02RspD
import app.mas.request.PostgiroResult
import app.mas.request.FetchFileInfoResponse
import kotlinx.coroutines.Job as WorkHandle
import link.Link.DispatchUtils
import request.AttestFilesReq
import request.SendFilesReq
import app.mas.request.SignResponse
import app.mas.request.TransferResponse
import app.mas.request.Tabort11FilerftgResponse
import app.mas.request.UpdateAttestTaskResponse
import app.mas.request.UpdateTaskResponse
import se.sollenia.core.app.main.AbstractBankActivity
import core.AdapterContext


import api.requests.MasFileErrorResponse
import api.requests.MasFileFailureResponse
import api.requests.GetIsoFilesResponse
import mas2api.IsoFileStore
import app.mas.request.ListAttestRequest
import app.mas.request.Lista11Oattbunt02Request
import app.mas.request.UpdateAttestTaskRequest
import overview.AttestSelection
import request.DeleteEInvoicesReq
import request.InternalLoadReq
import se.sollenia.model.mas.adapter.task.MasFileRegistrar
import se.sollenia.model.mas.api.Hamta11Notifieringsinfo01ReqD
import se.sollenia.model.mas.api.Hamta11Notifieringsinfo01_Service
import se.sollenia.model.mas.api.ListAttestReqData
import se.sollenia.model.mas.api.Lista01Oattbunt03_SelectType
import se.sollenia.model.mas.api.Lista01Oattbunt03_Service
import se.sollenia.model.mas.api.Lista11Oattbunt02ReqD
import se.sollenia.model.mas.api.Lista11Oattbunt02_Service
import se.sollenia.model.mas.api.UpdateAttestTaskReqData
import se.sollenia.model.mas.api.Uppdatera02Bunt03_SelectType
import se.sollenia.model.mas.api.Uppdatera02Bunt03_Service
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.DispatchRunnable
import kotlin.coroutines.resume
import payload.BuntResult
import nl.AccountDetails as Details
import nl.DialogContent as Dialog
import nl.Message
import nl.Prompt
import kotlinx.coroutines.suspendCancellableCoroutine
import app.mas.request.SkickaEgfaktura01Response
import app.mas.request.Lista11Oattbunt02Response
import app.mas.request.Lista11FilervantarpaattestftgResponse
import app.mas.request.Lista11Egfaktura01Response
import app.mas.request.ListAttestResponse
import app.mas.request.Hamta11NotifieringsinfoResponse
import app.mas.request.Hamta02Betalning02Response
import app.mas.request.Hamta01Normalbetikf01Response
import app.mas.request.Hamta01EurobetalningResponse
import app.mas.request.Hamta01Betalning02Response

/**
 * Turns service responses into dispatch state changes. Every handler sets nextState before it
 * returns, and all the handlers shown return DispatchResult.dispatched.
 *
 * Turns dispatch events into MAS service calls. Each try method records in nextState the wait
 * state to move to and always returns dispatched, even when the service is absent and nothing was
 * sent.
 *
 * Turns MAS fetch responses into SebTask or file contents for the client registered under the
 * response's client id, and exposes the login and bunt presenters.
 *
 * Adapter driven by a queue of events and a current state. Each state accepts only some event
 * types, and any other event waits in the queue until a state that takes it becomes current.
 */
@Suppress("PrivatePropertyName", "PropertyName", "unused")
class BuntAdapter(context: Context,
                  injector: AppDependencies,
                  masAdapter: MasAdapter): MasServiceFacade, OnDeferredActionListener {

  /**
   * dispatched removes the event and starts a new scan under the state the handler set. noDispatch
   * lets dispatchEvents try the next queued event. deferred leaves the event queued but still ends
   * the scan. suspended removes the event and returns with dispatching still true, so later
   * enqueues wait until drainEventQueue clears the flag.
   */
  enum class DispatchResult {
    dispatched, noDispatch, deferred, suspended
  }

  /**
   * verifyOtp sets this to true when the OTP check succeeds, and completeTask and failTask set it
   * back to false when a sign flow ends either way.
   */
  var attestable = false
  /**
   * Holds the last private bunt check answer from onKolla11Bunt01Response, error answers included.
   * completeTask and failTask clear it.
   */
  var lastResponse: Kolla11Bunt01RspD? = null
  /**
   * Selects the attest variant of a sign flow. sendFiles, dispatchCredentials, signFiles,
   * completeTask, failTask and the check handlers all branch on it. The request handlers set it
   * before calling sendFiles: handleRegistrarUpdate and handleAttestFilesRequest set it to true,
   * handleSendFilesRequest and tryDispatchAuth set it to false.
   */
  @JvmField
  var attest = false
  var lastError: MasError? = null
  /**
   * handleRegistrarUpdate stores here the registrar whose bunt is sent for an attest check.
   */
  lateinit var registrar: IkfRegistrar
  var masFiles: List<MasFile>? = null
  /**
   * True while the flow works on the list in files rather than on a loaded bunt.
   * handleAttestFilesRequest and handleSendFilesRequest set it, and handleRegistrarUpdate and
   * tryDispatchAuth clear it. It decides which check, execute and result call is used.
   */
  @JvmField
  var fileBased = false
  /**
   * Handle of the retry or poll that handlePaymentResult or handleUtfor11Result posted on timer.
   * signFiles sets it to null as soon as it runs, so cancelPendingRequest and cancelTimeout can
   * tell from it whether a posted call is still waiting or a request is in flight.
   */
  var job: kotlinx.coroutines.Job? = null
  /**
   * Set when a check answer reports a status starting with N and the bunt is executed without
   * signing. completeTask then reports didSign false, and the pendingAutoSign handlers also raise
   * onNetworkError on a failure. onKolla11Bunt01Response and handleSignResult2 reset it at the
   * start of every check answer.
   */
  var cancelRequested = false
  var error: MasError? = null
  var running = false
  var status = 0
  var draining = false
  var handler: Handler? = null
  var loadError: MasError? = null
  var fetchError: MasError? = null
  var currentRequest: HttpRequest? = null
  var pendingRequest: HttpRequest? = null
  var requestCount = 0
  var registrarError: MasError? = null
  /**
   * The last bunt that a load finished without error2, either transientIkfBunt or
   * transientIkpBunt. dispatchLoadRequest hands it back instead of reloading unless forceReload is
   * set. completeTask (login branch), handleUpdateTaskResponse and the file handlers clear it, so
   * the next load fetches fresh lists. handleEInvoiceSend and TaskListener.getEInvoiceTasks read
   * it as an IkpBunt.
   */
  var activeTask: Bunt? = null
  var signError: MasError? = null
  /**
   * lateinit. dispatchIkfRegistration and the FTG branch of dispatchLoadRequest replace it with a
   * new IkfBunt, and the attest and list handlers then fill it. Reading it before either method
   * has run throws UninitializedPropertyAccessException.
   */
  lateinit var transientIkfBunt: IkfBunt
  /**
   * Replaced by a new IkpBunt at the start of each private load. transientIkpBunt reads it with
   * !!, so the private handlers need a load to have started.
   */
  var ikpBunt: IkpBunt? = null
  var dispatchCount = 0
  lateinit var ikfRegistrar: IkfRegistrar
  var attestError: MasError? = null
  /**
   * Another name for attempts, the number of attest list answers still outstanding for the current
   * registration.
   */
  var pendingAttestCount: Int
    get() = attempts
    set(value) { attempts = value }
  /**
   * Key of the presenter that owns the running sign flow, in callbacks or in attestApis depending
   * on attest. setCurrentId sets it. Most sign handlers report to this key rather than to the
   * client the answer carries.
   */
  var requestId = 0

  /**
   * Counts handed to the presenters after a load: handleRequestFinished fills them, and
   * completeTask and the file, delete and update handlers reset them.
   */
  var requestState = RequestState()
  val tasks = ArrayList<Any?>()
  val batchLimit = 0x1
  val maxDelay = 0x2
  val masSession: MasSession = injector.masSession()
  /**
   * Sends the MAS requests. Handlers call onSignal on its linked listener, or call sendBunt and
   * sendBuntftg on it directly for the execute requests. When no listener is linked, the ?. calls
   * send nothing, but the handler still moves to its wait state.
   */
  val dispatcher = BuntSignalListener(this)

  /**
   * Serves the OTP calls of getOtpPhoneNumber, orderOtpSms and verifyOtp, each run only after
   * onSuspendingEvent has reached its event in loggedIn.
   */
  val otpAdapter = BuntOtpAdapter(context, injector, masAdapter)
  /**
   * Timer on which the retries and polls of signFiles are posted. Its post result goes into job,
   * and remove(job) cancels it.
   */
  val bus = EventBus()
  val pendingEvents = LinkedList<DispatchEvent>()

  /**
   * completeTask hands each finished bunt to its owner with onDataReceived. The owner must be
   * linked (through addProfileListener), otherwise the !! throws.
   */
  val dispatchPolicy = MasSimpleAdapter()
  /**
   * The OTP/sign presenter, also reachable as loginPresenter, buntPresenter and errorHandler. Sign
   * handlers show errors on it with showOtpError, and show success with forwardSignal(null).
   */
  val authQueue = BuntEventAdapter(this)
  val privatePayments = PrivatePaymentsModel()

  /**
   * Receives the card listeners linked by addCardListener and is returned by getHomeState.
   */
  val dataSource = BuntTaskStarter(this)
  val dispatcher2 = dispatcher
  /**
   * Sends the requests that go to the second file service rather than through MAS listing: ISO
   * file lists (fetchIsoFiles, answered by event 64), plot file adds and deletes, and ISO or plot
   * file details.
   */
  val eInvoiceGateway = BuntLinkListener(this)
  /**
   * Turns a response's signal error, result info, exception, status, status message and request id
   * into a MasError through mapError. It is also reachable as errorMapper.
   */
  val errorFactory = BuntEventListener(this)

  // States of the dispatch state machine
  val pendingMbidSign = DispatchState(0x0d, 0x1, "pendingMbidSign")
  /**
   * Branch 15 takes the execute answers with handleBuntResponse and handleUtforResponse, which
   * drop a result code 2004 error without any report. pendingMbidSign above (0x0d, branch 13) is
   * the waitState used by startSigning and by the retry and poll paths.
   */
  val stoppingMbidSign = DispatchState(0x0f, 0x1, "stoppingMbidSign")
  /**
   * Branch 16, entered by cancelPendingRequest when no call is posted. The in-flight answer then
   * ends the flow: any execute error is replaced by the default error, and a sign answer fails
   * with the unknown error.
   */
  val abortingMbidSign = DispatchState(0x10, 0x1, "abortingMbidSign")
  /**
   * Branch 11, reached as attestWaitState and sendWaitState after sendFiles. It takes the check
   * answers 37, 38, 52, 53, 60 and 61.
   */
  val signing = DispatchState(0x0b, 0x1, "signing")
  /**
   * Branch 0, where only the Session event 70 is taken. Logout (event 71) returns here.
   */
  val loggedOut = DispatchState(0x0, 0x1, "loggedOut")
  /**
   * Branch 2, which waits for the notification info answer (event 26) after the session was set.
   */
  val pendingBuntCount = DispatchState(0x2, 0x1, "pendingBuntCount")
  /**
   * Branch 3, which waits for the ISO list (event 64) or for event 77, which ends the wait without
   * one.
   */
  val pendingIsoFilesBuntCount = DispatchState(0x3, 0x1, "pendingIsoFilesBuntCount")
  /**
   * Branch 12, reached as cancelledState and executeWaitState after an execute sent without
   * signing. It takes the execute answers 40 and 41.
   */
  val pendingAutoSign = DispatchState(0x0c, 0x1, "pendingAutoSign")
  /**
   * Branch 1, the idle state. Every flow returns here, and only here are the presenter requests
   * and the detail, delete and update answers taken.
   */
  val loggedIn = DispatchState(0x1, 0x1, "loggedIn")
  /**
   * Branch 4, which waits for the attest registrar list (event 34) of an overview load.
   */
  val pendingRegistrars = DispatchState(0x4, 0x1, "pendingRegistrars")
  /**
   * Branch 5, which waits for the file registrar list (event 56) when the session has the ISO file
   * service.
   */
  val pendingFilesRegistrars = DispatchState(0x5, 0x1, "pendingFilesRegistrars")
  /**
   * Branch 6, which waits for the ISO files (event 64) that complete an overview load.
   */
  val pendingIsoFilesRegistrars = DispatchState(0x6, 0x1, "pendingIsoFilesRegistrars")
  /**
   * Branch 7, which waits for each e-invoice send answer (event 29) until the queue is empty or an
   * error stops it.
   */
  val pendingEInvoiceUpdate = DispatchState(0x7, 0x1, "pendingEInvoiceUpdate")
  /**
   * Branch 9, which takes only 79 (go on to loadBunt) and 78 (nothing was requested). List answers
   * that arrive before 79 therefore stay queued.
   */
  val fetchBunt = DispatchState(0x9, 0x1, "fetchBunt")
  /**
   * Branch 8, where the list answers of a bunt load and the closing event 78 are taken.
   */
  val loadBunt = DispatchState(0x8, 0x1, "loadBunt")
  /**
   * Branch 14, reached as betalningState after dispatchCredentials sent a signed execute.
   */
  val pendingDigipassSign = DispatchState(0xe, 0x1, "pendingDigipassSign")
  /**
   * Branch 10, which waits for the domestic (32) and foreign (33) attest lists counted in
   * attempts.
   */
  val pendingAttestPayment = DispatchState(0xa, 0x1, "pendingAttestPayment")

  /**
   * The current state. The state property reads and writes the same field, so a handler's
   * assignment decides which events the very next scan accepts. It starts in loggedOut.
   */
  var nextState = loggedOut

    companion object {

    /**
     * True only when getResultInfo finds result code 2004, and false for any type it does not
     * know. The sign handlers treat an error carrying this code as a request still pending and
     * poll again instead of failing.
     */
    fun isDuplicate(o: Any?): Boolean {
      return getResultInfo(o)?.resultCode == 2004L
    }

    /**
     * Utfor11Bunt01RspD is not one of the cases, so its exception is not found here.
     * handleUtforError reads rsp.exception directly instead.
     */
    fun getUtforException(response: Any?): SebException? = when (response) {
      is Utfor11Buntftg01RspD -> response.exception
      is Utfor11Buntskickafilftg01RspD -> response.exception
      is Utfor11Buntskickaisofilftg01RspD -> response.exception
      is Utfor11Buntattfilftg01RspD -> response.exception
      is Utfor11Buntattisofilftg01RspD -> response.exception
      else -> null
    }

    /**
     * Five answer types keep the result info in service, and the private Utfor11Bunt01RspD exposes
     * it through resultInfo(). Any other type, and null, give null.
     */
    fun getResultInfo(o: Any?): ResultInfo? = when (o) {
      is Utfor11Buntftg01RspD -> o.service?.resultInfo
      is Utfor11Buntskickafilftg01RspD -> o.service?.resultInfo
      is Utfor11Buntskickaisofilftg01RspD -> o.service?.resultInfo
      is Utfor11Buntattfilftg01RspD -> o.service?.resultInfo
      is Utfor11Buntattisofilftg01RspD -> o.service?.resultInfo
      is Utfor11Bunt01RspD -> o.resultInfo()
      else -> null
    }

    /**
     * Covers only the four file check answers. The private and FTG bunt checks are read field by
     * field by their own handlers.
     */
    fun getKollaResultInfo(o: Any?): ResultInfo? = when (o) {
      is Kolla11Buntattfilftg01RspD -> o.service?.resultInfo
      is Kolla11Buntattisofilftg01RspD -> o.service?.resultInfo
      is Kolla11Buntskickafilftg01RspD -> o.service?.resultInfo
      is Kolla11Buntskickaisofilftg01RspD -> o.service?.resultInfo
      else -> null
    }

    /**
     * Reads the PCBW024 block, which holds the nonce and challenge passed to startLogin, from
     * whichever file check answer arrived.
     */
    fun getKollaPcbw(response: Any?): PCBW024? = when (response) {
      is Kolla11Buntattfilftg01RspD -> response.service?.vodb?.pcbw024
      is Kolla11Buntattisofilftg01RspD -> response.service?.vodb?.pcbw024
      is Kolla11Buntskickafilftg01RspD -> response.service?.vodb?.pcbw024
      is Kolla11Buntskickaisofilftg01RspD -> response.service?.vodb?.pcbw024
      else -> null
    }

    fun getKollaException(response: Any?): SebException? = when (response) {
      is Kolla11Buntattfilftg01RspD -> response.exception
      is Kolla11Buntattisofilftg01RspD -> response.exception
      is Kolla11Buntskickafilftg01RspD -> response.exception
      is Kolla11Buntskickaisofilftg01RspD -> response.exception
      else -> null
    }

    /**
     * Utfor11Buntftg01RspD builds its own bunt. The four file variants start an empty IkfBunt and
     * add their items, with true marking the ISO variants. Any other value leaves bunt null, and
     * the !! then throws NullPointerException, so callers pass only these five types.
     */
    fun toIkfBunt(o: Any?): IkfBunt {
      val bunt = when (o) {
        is Utfor11Buntftg01RspD -> o.createIkfBunt()
        is Utfor11Buntskickafilftg01RspD -> IkfBunt().also {
          it.addMasTableFiles(o.service?.vodb?.items, false)
        }
        is Utfor11Buntskickaisofilftg01RspD -> IkfBunt().also {
          it.addMasTableFiles(o.service?.vodb?.items, true)
        }
        is Utfor11Buntattfilftg01RspD -> IkfBunt().also {
          it.addSignableFiles(o.service?.vodb?.items, false)
        }
        is Utfor11Buntattisofilftg01RspD -> IkfBunt().also {
          it.addSignableFiles(o.service?.vodb?.items, true)
        }
        else -> null
      }
      return bunt!!
    }
  }

  /**
   * Ends a successful sign flow. The attest branch reports to attestApis and clears only
   * currentRequest and the send counters, so activeTask stays. The login branch reports to
   * callbacks and clears activeTask and requestState, so the next non-forced load fetches again.
   * Both branches refresh the views and pass the bunt to dispatchPolicy's owner.
   */
  fun completeTask(t: Bunt) {
    attestable = false
    lastResponse = null
    // A task finished after a cancel request is passed on as not signed (didSign false).
    t.didSign = !cancelRequested
    if (attest) {
      if (fileBased) {
        // A file attest result goes to showSignFilesResult. A bunt attest result goes to showError
        // with a null error, which here carries the finished bunt.
        attestApis[requestId]?.showSignFilesResult(null, t)
      }
      else {
        attestApis[requestId]?.showError(null, t)
      }
      currentRequest = null
      val state = requestState
      state.sentCount = 0
      state.failedCount = 0
      state.inProgress = false
    }
    else {
      if (fileBased) {
        // For a login presenter, notifyLoginError with a null error carries a file result, and
        // onTaskResult carries a bunt result.
        callbacks[requestId]?.notifyLoginError(null, t)
      }
      else {
        callbacks[requestId]?.onTaskResult(null, t)
      }
      activeTask = null
      requestState.reset()
    }
    refreshViews()
    dispatchPolicy.owner!!.onDataReceived(t)
  }

  /**
   * Answers event 32 in pendingAttestPayment. The count goes down before the error check, so a
   * failing list still completes the batch. Example: dispatchIkfRegistration sent the domestic and
   * the foreign list, so attempts starts at 2. This answer leaves 1, and the state stays
   * pendingAttestPayment until event 33 arrives.
   */
  fun dispatchAttestPayments(event: DispatchEvent): DispatchResult {
    val payload = event.payload
    val attestResponse = payload as ListDomesticAttestPaymentsResponse
    pendingAttestCount--
    if (MasErrorChecker.hasError(attestResponse.error, attestResponse.data?.service?.resultInfo, attestResponse.data?.exception, attestResponse.status)) {
      // Only the last failing list's error is kept. A later successful answer does not clear it,
      // because dispatchIkfRegistration resets attestError only when a registration starts.
      attestError = errorFactory.mapError(attestResponse.error, attestResponse.data?.service?.resultInfo, attestResponse.data?.exception,
        attestResponse.status, attestResponse.statusMessage, attestResponse.requestId)
    }
    else {
      val bunt = transientIkfBunt
      val ikf = ikfRegistrar
      // On success the answer must carry data, service and vodb, otherwise the !! throws.
      val vodb = attestResponse.data!!.service!!.vodb!!
      // The primary part is added only with domestic attest rights and the secondary part only
      // with salary attest rights, matching the one request dispatchIkfRegistration sent for
      // either right.
      if (ikf.rights().domesticAttest == "Y") {
        bunt.addPrimaryTasks(vodb.primaryTasks, bunt.primaryTasks)
        bunt.setPrimaryInfo(vodb.primaryInfo)
        bunt.setPrimaryTotals(vodb.primaryTotals)
      }
      if (ikf.rights().salaryAttest == "Y") {
        bunt.addSecondaryTasks(vodb.secondaryTasks, bunt.secondaryTasks)
        bunt.setSecondaryInfo(vodb.secondaryInfo)
      }
    }
    // Every requested attest payment list has been answered
    if (pendingAttestCount <= 0) {
      val response = payload as ListDomesticAttestPaymentsResponse
      val bunt = transientIkfBunt
      // Marks every task of the bunt as attestable, including the foreign and SEPA tasks that an
      // earlier event 33 added.
      for (task in bunt.tasks) {
        task.category = TaskCategory.attestable
      }
      attestApis[response.client]?.let { l ->
        l.showAttestBuntResult(attestError, ikfRegistrar, transientIkfBunt)
      }
      nextState = loggedIn
      return DispatchResult.dispatched
    }
    nextState = pendingAttestPayment
    return DispatchResult.dispatched
  }

  /**
   * Reports a failed sign flow after e.report(), to the same presenter that completeTask would
   * choose by attest and fileBased. Unlike completeTask it leaves activeTask, requestState and
   * currentRequest as they were and refreshes no view.
   */
  fun failTask(e: MasError) {
    attestable = false
    lastResponse = null
    e.report()
    if (attest) {
      if (fileBased) {
        attestApis[requestId]?.showSignFilesResult(e, null)
      }
      else {
        attestApis[requestId]?.showError(e, null)
      }
    }
    else {
      if (fileBased) {
        callbacks[requestId]?.notifyLoginError(e, null)
      }
      else {
        callbacks[requestId]?.onTaskResult(e, null)
      }
    }
  }

    var attestListener: AttestOverviewData? = null

    /**
     * Error of the last detail, plot, file content or file delete answer. Each of those handlers
     * sets it to null before reading its answer, so an error never carries over to the next
     * answer.
     */
    var lastError3: MasError? = null

    var currentState = 0

    /**
     * Attest list answers still expected. dispatchIkfRegistration sets it to 0 and adds one for
     * each list request it sends, and the two answer handlers count it down.
     */
    var attempts: Int = 0

    /**
     * lateinit: set from the Session event 70 in loggedOut. isFtgCustomer, the rights checks and
     * every login start read it, so none of them can run before that event.
     */
    lateinit var sessionData: Session

    /**
     * The check answers arrive in signing, so the flows that call sendFiles wait there.
     */
    val attestWaitState: DispatchState get() = signing

    /**
     * Files of the current file-based flow, set by handleAttestFilesRequest and
     * handleSendFilesRequest. sendFiles, dispatchCredentials and signFiles read files[0]'s type to
     * choose the ISO or the classic service for the whole list, so the list must not be empty.
     */
    var files: List<MasFile>? = null

    /**
     * Event used by the OTP suspend functions. dispatchEvents runs its callback only in loggedIn,
     * for codes 17, 18 and 19. The callback that onSuspendingEvent supplies resumes the waiting
     * coroutine and returns dispatched, so the event leaves the queue.
     */
    class CallbackEvent<T>(payload: Unit, code: Int, callback: () -> DispatchResult) :
            DispatchEvent(code, payload) {
        val callback: () -> DispatchResult = callback
    }

    // Counts down the outstanding foreign-attest requests; the last response reports to the client
    fun handleForeignAttestResponse(
            event: DispatchEvent
    ): DispatchResult {
        val response = event.payload as ListForeignAttestPaymentsResponse
        // The count goes down before the error check, so a failing foreign list still ends the
        // batch when it is the last answer.
        attempts--
        if (MasErrorChecker.hasError(
                        response.error,
                        response.responseData?.service?.resultInfo,
                        response.responseData?.exception,
                        response.status)) {
            attestError =
                    errorFactory.mapError(
                            response.error,
                            response.responseData?.service?.resultInfo,
                            response.responseData?.exception,
                            response.status,
                            response.statusMessage,
                            response.requestId)
        } else {
            val bunt = transientIkfBunt
            val currentRegistrar = ikfRegistrar
            val data = response.responseData!!
            val service = data.service!!
            val vodb = service.vodb!!

            // Foreign and SEPA payments are added only when the registration's foreignFlag is Y.
            // An answer for a registrar without that flag adds nothing but still counts.
            if (currentRegistrar.getRegistration().foreignFlag == "Y") {
                bunt.addForeignPayments(vodb.foreignPayments)
                bunt.addSepaPayments(vodb.sepaPayments)
            }
        }

        // Every task of the bunt becomes attestable, including those added by the domestic answer
        // (event 32) if it came first.
        if (attempts <= 0) {
            for (task: SebBuntTask in transientIkfBunt.getTasks()) {
                task.category = TaskCategory.attestable
            }

            attestApis.get(response.client)?.showAttestBuntResult(attestError,
                                                                   ikfRegistrar,
                                                                   transientIkfBunt)
            nextState = doneState
        } else {
            nextState = continueState
        }
        return DispatchResult.dispatched
    }

    /**
     * Waits until the adapter is idle in loggedIn and reaches event 17, then asks otpAdapter for
     * the phone number. The call therefore never runs in the middle of a sign or load flow.
     */
    suspend fun getOtpPhoneNumber(): StringResult =
            onSuspendingEvent(Unit, 17,
                              {
                                  otpAdapter.getPhoneNumber()
                              })

    /**
     * Event 40 in pendingAutoSign: the answer of the Utfor11Bunt01 execute that
     * onKolla11Bunt01Response sent without signing. An error goes to notifyRegistrationError, and
     * also to onNetworkError because cancelRequested is set on that path. A success completes the
     * task, which then reports didSign false.
     */
    fun handleUtfor11BuntResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as ExecutePaymentResponse
        if (MasErrorChecker.hasError(response.error,
                                      response.data?.resultInfo(),
                                      response.data?.exception,
                                      response.status)) {
            val error =
                    errorFactory.mapError(response.error,
                                             response.data?.resultInfo(),
                                             response.data?.exception,
                                             response.status,
                                             response.statusMessage,
                                             response.requestId)
            callbacks.get(requestId)?.notifyRegistrationError(error, null)
            if (cancelRequested) {
                callbacks.get(requestId)?.view?.onNetworkError(error)
            }
        } else {
            completeTask(response.data!!.toIkpBunt())
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Reports a single file operation. The file's snapshot goes into the result list, or into the
     * error list when a signal error came with it, and the task presenter's view receives both.
     * Like the other file handlers it first clears currentRequest, activeTask and requestState, so
     * the next load fetches the lists again.
     */
    fun finishFileRequest(
            index: Int,
            error: SignalError?,
            file: MasFile
    ) {
        lastError3 = null

        val resultsList = mutableListOf<MasFile>()
        val errorsList = mutableListOf<MasFile>()

        if (error != null) {
            lastError3 = MasError.fromSignal(error)
            errorsList.add(file.snapshot())
        } else {
            resultsList.add(file.snapshot())
        }

        currentRequest = null
        activeTask = null
        requestState.reset()
        requestState.sentCount = 0
        requestState.failedCount = 0
        requestState.inProgress = false

        refreshViews()

        callbacks.get(index)?.view?.onFilesDeleted(ListResult(
                lastError3, resultsList, errorsList, 1))
    }

    /**
     * FTG counterpart of handleUtfor11BuntResponse, for event 41 in pendingAutoSign.
     * handleSignResult2 sends this execute when the check reported status N, and a success builds
     * the bunt with createIkfBunt.
     */
    fun handleUtfor11BuntftgResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as Utfor11Buntftg01Response

        if (MasErrorChecker.hasError(response.error,
                                      response.responseData?.service?.resultInfo,
                                      response.responseData?.exception,
                                      response.status)) {
            val error =
                    errorFactory.mapError(response.error,
                                             response.responseData?.service?.resultInfo,
                                             response.responseData?.exception,
                                             response.status,
                                             response.statusMessage,
                                             response.requestId)
            callbacks.get(requestId)?.notifyRegistrationError(error, null)
            if (cancelRequested) {
                callbacks.get(requestId)?.view?.onNetworkError(error)
            }
        } else {
            completeTask(response.responseData!!.createIkfBunt())
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    fun sendRequest(request: InternalLoadReq) {
        // The request is queued as an event with code 75, not sent from here; dispatchLoadRequest
        // takes it in the idle state.
        enqueueEvent(ListenerSubscription(request, 75, null))
    }

    /**
     * Event 40 in pendingDigipassSign, after dispatchCredentials sent a signed Utfor11Bunt01. In
     * attest mode a failure ends the task. Otherwise the error is kept in lastError and sendFiles
     * sends the check again, so the next check answer in signing shows that error together with a
     * fresh challenge and the user can try again. A success completes the task.
     */
    fun handleBuntExecuteResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as ExecutePaymentResponse
        val failed =
                MasErrorChecker.hasError(response.error,
                                          response.data?.resultInfo(),
                                          response.data?.exception,
                                          response.status)

        if (failed && attest) {
            val error =
                    errorFactory.mapError(response.error,
                                             response.data?.resultInfo(),
                                             response.data?.exception,
                                             response.status,
                                             response.statusMessage,
                                             response.requestId)
            authQueue.showOtpError(error, null, null, null, null)
            failTask(error)
            nextState = doneState
        } else {
            if (failed) {
                lastError =
                        errorFactory.mapError(response.error,
                                                 response.data?.resultInfo(),
                                                 response.data?.exception,
                                                 response.status,
                                                 response.statusMessage,
                                                 response.requestId)
                sendFiles()
                nextState = attestWaitState
            } else {
                authQueue.forwardSignal(null)
                completeTask(response.data!!.toIkpBunt())
                nextState = doneState
            }
        }
        return DispatchResult.dispatched
    }

    /**
     * Chooses between the company path (IkfBunt and the ftg services) and the private path
     * (IkpBunt) throughout the adapter. It requires sessionData, so it only works after event 70.
     */
    fun isFtgCustomer(): Boolean = sessionData.customerType == SebCustomerType.ftg

    // Reads the error fields and data from whichever Utfor response type arrived
    fun handleAnyBuntResponse(event: DispatchEvent): DispatchResult {
        var signalError: SignalError? = null
        var data: Any? = null
        var code: String? = null
        // The payload is tested against each type in turn. Only one type can match, and a payload
        // of none of the five types leaves all three values null.
        if (event.payload is Utfor11Buntftg01Response) {
            val response = event.payload as Utfor11Buntftg01Response
            signalError = response.error
            data = response.responseData
            code = response.status
        }

        if (event.payload is Utfor11Buntskickafilftg01Response) {
            val response = event.payload as Utfor11Buntskickafilftg01Response
            signalError = response.error
            data = response.responseData
            code = response.status
        }

        if (event.payload is Utfor11Buntattfilftg01Response) {
            val response = event.payload as Utfor11Buntattfilftg01Response
            signalError = response.error
            data = response.data
            code = response.status
        }

        if (event.payload is Utfor11BuntskickaisofilftgResponse) {
            val response = event.payload as Utfor11BuntskickaisofilftgResponse
            signalError = response.error
            data = response.responseData
            code = response.status
        }

        if (event.payload is BundleExecutionResponse) {
            val response = event.payload as BundleExecutionResponse
            signalError = response.error
            data = response.data
            code = response.status
        }

        if (MasErrorChecker.hasError(signalError,
                                      getResultInfo(data),
                                      getUtforException(data),
                                      code)) {
            // The matched response is read again to get the status message and request id, which
            // the first pass did not collect and mapError needs.
            var message: String? = null
            var detail: String? = null

            if (event.payload is Utfor11Buntftg01Response) {
                val response = event.payload as Utfor11Buntftg01Response
                signalError = response.error
                data = response.responseData
                code = response.status
                message = response.statusMessage
                detail = response.requestId
            }

            if (event.payload is Utfor11Buntskickafilftg01Response) {
                val response = event.payload as Utfor11Buntskickafilftg01Response
                signalError = response.error
                data = response.responseData
                code = response.status
                message = response.statusMessage
                detail = response.requestId
            }

            if (event.payload is Utfor11Buntattfilftg01Response) {
                val response = event.payload as Utfor11Buntattfilftg01Response
                signalError = response.error
                data = response.data
                code = response.status
                message = response.statusMessage
                detail = response.requestId
            }

            if (event.payload is Utfor11BuntskickaisofilftgResponse) {
                val response = event.payload as Utfor11BuntskickaisofilftgResponse
                signalError = response.error
                data = response.responseData
                code = response.status
                message = response.statusMessage
                detail = response.requestId
            }

            if (event.payload is BundleExecutionResponse) {
                val response = event.payload as BundleExecutionResponse
                signalError = response.error
                data = response.data
                code = response.status
                message = response.statusMessage
                detail = response.requestId
            }

            lastError =
                    errorFactory.mapError(signalError,
                                             getResultInfo(data),
                                             getUtforException(data),
                                             code,
                                             message,
                                             detail)

            // A failure does not end the task. The check is sent again, as in
            // handleBuntExecuteResponse, so that the next check answer shows lastError with a new
            // challenge.
            sendFiles()
            nextState = attestWaitState
        } else {
            var responseData: Any? = null

            if (event.payload is Utfor11Buntftg01Response) {
                val response = event.payload as Utfor11Buntftg01Response
                responseData = response.responseData
            }

            if (event.payload is Utfor11Buntskickafilftg01Response) {
                val response = event.payload as Utfor11Buntskickafilftg01Response
                responseData = response.responseData
            }

            if (event.payload is Utfor11Buntattfilftg01Response) {
                val response = event.payload as Utfor11Buntattfilftg01Response
                responseData = response.data
            }

            if (event.payload is Utfor11BuntskickaisofilftgResponse) {
                val response = event.payload as Utfor11BuntskickaisofilftgResponse
                responseData = response.responseData
            }

            if (event.payload is BundleExecutionResponse) {
                val response = event.payload as BundleExecutionResponse
                responseData = response.data
            }

            authQueue.forwardSignal(null)
            // toIkfBunt accepts only the five Utfor data types, and responseData!! throws when the
            // answer carried no data.
            completeTask(toIkfBunt(responseData!!))
            nextState = doneState
        }
        return DispatchResult.dispatched
    }

    /**
     * Names for the states by role: loadBunt is where list answers are taken, pendingMbidSign is
     * where sign answers, retries and polls are awaited, and loggedIn is the idle state that every
     * finished flow returns to.
     */
    val clearedState: DispatchState get() = loadBunt
    val waitState: DispatchState get() = pendingMbidSign
    val doneState: DispatchState get() = loggedIn
    val cleanupState: DispatchState get() = loggedIn
    val timer: EventBus get() = bus
    /**
     * TaskListener presenters, keyed by the id addAccountListener gave them. The same map is also
     * named _buntApi, ikpListeners and attestObservers. Keys count up from 0, so the -1 used by
     * the adapter's own loads never matches a presenter.
     */
    val callbacks = LinkedHashMap<Int, AbstractLoginPresenter>()
    lateinit var repository: BuntRepository
    /**
     * List answers still outstanding in the current bunt load. dispatchLoadRequest sets it, each
     * list handler in loadBunt counts it down, and the handler that brings it to 0 queues event
     * 78.
     */
    var pendingCount = 0
    var taskCount = 0
    /** The private bunt being loaded: [ikpBunt], which each non-FTG load replaces. */
    val transientIkpBunt: IkpBunt get() = ikpBunt!!
    var checkResponse: Kolla11Bunt01RspD? = null

    var retrieving = false
    var awaitingSign = false

    /**
     * Error of a bunt load, set by the e-invoice, files-to-send and waiting-files handlers. The
     * sign handlers handlePaymentResult and handleUtfor11Result also store their mapped error
     * here. handleRequestFinished caches the loaded bunt only while this is null.
     */
    var error2: MasError? = null

    /**
     * Event 40 in pendingMbidSign. A network error with retries left posts signFiles with one
     * retry fewer and keeps waiting; for example, retries 2 posts signFiles(1). An error with
     * result code 2004 polls with signFiles(0) and shows appHasReceivedRequest. Any other error
     * goes to the login presenter and the OTP presenter. A success completes the task.
     */
    fun handleUtfor11Result(event: DispatchEvent): DispatchResult {
        val masBuntResponse = event.payload as ExecutePaymentResponse
        error2 = if (MasErrorChecker.hasError(masBuntResponse.error, masBuntResponse.data?.resultInfo(), masBuntResponse.data?.exception, masBuntResponse.status)) errorFactory.mapError (masBuntResponse.error, masBuntResponse.data?.resultInfo(), masBuntResponse.data?.exception, masBuntResponse.status, masBuntResponse.statusMessage, masBuntResponse.requestId)
            else null
        // A retry is due only when the response still has retries left and its signal error is a
        // network error. A MAS error with a result code never triggers a retry.
        val maxRetry = masBuntResponse.retries > 0 && masBuntResponse.error?.code == SignalErrorCode.networkError
        if (maxRetry) {
            val retriesLeft = masBuntResponse.retries - 1
            job = timer.post { signFiles(retriesLeft) }
            nextState = waitState
            return DispatchResult.dispatched
        } else if (error2 != null && masBuntResponse.data?.service != null && masBuntResponse.data!!.service!!.resultInfo?.resultCode == 2004L) {
            // Result code 2004: the signing request is still pending, check again later.
            job = timer.post { signFiles(0) }
            authQueue.showMbidStatus(SebMbidStatus.appHasReceivedRequest)
            nextState = waitState
            return DispatchResult.dispatched
        } else if (error2 != null) { // Show error.
            error2!!.logError()
            callbacks[requestId]?.notifyRegistrationError(error2, null)
            authQueue.showOtpError(error2, null, null, null, null)
            nextState = doneState
            return DispatchResult.dispatched
        } else {
            authQueue.forwardSignal(null)
            completeTask(masBuntResponse.data!!.toIkpBunt())
            nextState = doneState
            return DispatchResult.dispatched
        }
    }

    /**
     * Adds the listed domestic payments and transfers to the transient bunt.
     * The batch finishes when the last pending list request has answered.
     */
    fun handleListDomesticPayments(event: DispatchEvent): DispatchResult {
        val rsp = event.payload as ListDomesticPaymentsResponse

        // The error goes to lastError2, not error2, so handleRequestFinished still caches the bunt
        // when this list fails. pendingCount is counted down on both paths.
        if (MasErrorChecker.hasError(rsp.error, rsp.responseData?.service?.resultInfo, rsp.responseData?.exception, rsp.status)) lastError2 = errorFactory.mapError(rsp.error, rsp.responseData?.service?.resultInfo, rsp.responseData?.exception, rsp.status, rsp.statusMessage, rsp.requestId)
        else {
            val paymentsAndOrTransfers = rsp.responseData!!.service!!.vodb!!
            val flags = paymentsAndOrTransfers.flags
            // When the answer has no flags block, nothing from it is added, not even the pg or
            // internal lists.
            if (flags != null) {
                // A flag that starts with Y means that kind needs no attest. Any other value marks
                // it as needing attest and is passed to the add call.
                transientIkfBunt.internalNeedsAttest = flags.internalFlag.startsWith("Y").not()
                transientIkfBunt.paymentsNeedsAttest = flags.paymentsFlag.startsWith("Y").not()
                transientIkfBunt.transfersNeedsAttest = flags.transfersFlag.startsWith("Y").not()
                transientIkfBunt.addPayments(paymentsAndOrTransfers.payments, transientIkfBunt.paymentsNeedsAttest)
                transientIkfBunt.addTransfers(paymentsAndOrTransfers.transfers, transientIkfBunt.transfersNeedsAttest)
                transientIkfBunt.addInternal(paymentsAndOrTransfers.internal, transientIkfBunt.internalNeedsAttest)

                paymentsAndOrTransfers.pgList?.forEach { pg ->
                    val ikfTaskPgTransfer = IkfTaskPgTransfer()

                    ikfTaskPgTransfer.masTable = pg
                    ikfTaskPgTransfer.title = "Överföring"
                    ikfTaskPgTransfer.currency = "SEK"
                    ikfTaskPgTransfer.taskTitle = "Pg-överföring"
                    ikfTaskPgTransfer.accountNumber = pg.receiverNumber
                    ikfTaskPgTransfer.amount = pg.amount
                    // The pg number is shown with its last digit split off by a dash: a trimmed
                    // 12345 becomes 1234-5. Numbers shorter than three characters are shown
                    // unchanged.
                    val pgNumber = pg.pgNumber.trim()
                    var resultNumber = pgNumber
                    if (pgNumber.length >= 3) {
                        val firstPart = pgNumber.substring(0, pgNumber.length -1)
                        val checkDigit = pgNumber.substring(pgNumber.length - 1)
                        resultNumber = "$firstPart-$checkDigit"
                    }
                    ikfTaskPgTransfer.description = resultNumber
                    ikfTaskPgTransfer.timestamp = pg.timestamp
                    ikfTaskPgTransfer.userId = pg.userId
                    transientIkfBunt.pgTransfers.add(ikfTaskPgTransfer)
                }
                transientIkfBunt.addEurFromSekPayments(paymentsAndOrTransfers.eurFromSek)
                transientIkfBunt.addEurFromEurPayments(paymentsAndOrTransfers.eurFromEur)
                transientIkfBunt.addEurTransfers(paymentsAndOrTransfers.eurTransfers)

                // Each internalList entry becomes an internal EUR transfer with bank prefix SEB,
                // described by its receiver number. The !! requires every entry to have a
                // receiver.
                paymentsAndOrTransfers.internalList?.forEach { pg ->
                    val ikfTaskPgTransfer = IkfTaskInternalEurTransfer()

                    ikfTaskPgTransfer.masTable = pg
                    ikfTaskPgTransfer.bankPrefix = "SEB"
                    ikfTaskPgTransfer.currency = "EUR"
                    ikfTaskPgTransfer.taskTitle =  "Egen överföring"
                    ikfTaskPgTransfer.accountNumber = pg.number
                    ikfTaskPgTransfer.receiverNumber = pg.receiver
                    ikfTaskPgTransfer.amount = pg.amountValue
                    ikfTaskPgTransfer.title = pg.title
                    ikfTaskPgTransfer.timestamp = pg.timestampValue
                    ikfTaskPgTransfer.userId = pg.userIdValue
                    ikfTaskPgTransfer.description = "${ikfTaskPgTransfer.receiverNumber!!}"
                    transientIkfBunt.internalEurTransfers.add(ikfTaskPgTransfer)
                }

            }
        }

        pendingCount--
        if (0 == pendingCount) { finishRequest(rsp.client) }
        // The state stays loadBunt whatever the count, because event 78, not this handler, ends
        // the load.
        nextState = clearedState
        return DispatchResult.dispatched
    }

    /**
     * Event 41, 58, 59, 62 or 63 in pendingMbidSign: the answer to an execute sent by signFiles.
     * The fields are read from whichever of the five response types arrived. The outcome then
     * follows handleUtfor11Result: retry on a network error, poll again on 2004, fail other errors
     * through failTask, or complete the task with the bunt built by toIkfBunt.
     */
    fun handlePaymentResult(event: DispatchEvent): DispatchResult {
        val response = event.payload
        val masBuntResponse = response
        val rsp: Any? = when (masBuntResponse) {
            is Utfor11Buntftg01Response -> masBuntResponse.responseData
            is Utfor11Buntskickafilftg01Response -> masBuntResponse.responseData
            is Utfor11Buntattfilftg01Response -> masBuntResponse.data
            is Utfor11BuntskickaisofilftgResponse -> masBuntResponse.responseData
            is BundleExecutionResponse -> masBuntResponse.data
            else -> null
        }
        val resultInfo = getResultInfo(rsp)
        val e = getUtforException(rsp)
        // text holds the status and code holds the status message. They reach mapError in the same
        // order the other handlers use.
        val text = when (response) {
            is Utfor11Buntftg01Response -> response.status
            is Utfor11Buntskickafilftg01Response -> response.status
            is Utfor11Buntattfilftg01Response -> response.status
            is Utfor11BuntskickaisofilftgResponse -> response.status
            is BundleExecutionResponse -> response.status

            else -> null
        }
        val code = when (response) {
            is Utfor11Buntftg01Response -> response.statusMessage
            is Utfor11Buntskickafilftg01Response -> response.statusMessage
            is Utfor11Buntattfilftg01Response -> response.statusMessage
            is Utfor11BuntskickaisofilftgResponse -> response.statusMessage
            is BundleExecutionResponse -> response.statusMessage
            else -> null
        }

        val detail = when (response) {
            is Utfor11Buntftg01Response -> response.requestId
            is Utfor11Buntskickafilftg01Response -> response.requestId
            is Utfor11Buntattfilftg01Response -> response.requestId
            is Utfor11BuntskickaisofilftgResponse -> response.requestId
            is BundleExecutionResponse -> response.requestId
            else -> null
        }

        val signalError = when (response) {
            is Utfor11Buntftg01Response -> response.error
            is Utfor11Buntskickafilftg01Response -> response.error
            is Utfor11Buntattfilftg01Response -> response.error
            is Utfor11BuntskickaisofilftgResponse -> response.error
            is BundleExecutionResponse -> response.error
            else -> null
        }

        error2 = if (MasErrorChecker.hasError(signalError, resultInfo, e, text)) errorFactory.mapError(signalError, resultInfo, e, text, code, detail)
            else null

        val maybeSvc: Any? = when (response) {
            is Utfor11Buntftg01Response -> response.responseData
            is Utfor11Buntskickafilftg01Response -> response.responseData
            is Utfor11Buntattfilftg01Response -> response.data
            is Utfor11BuntskickaisofilftgResponse -> response.responseData
            is BundleExecutionResponse -> response.data
            else -> null
        }

        val retries = when (response) {
            is Utfor11Buntftg01Response -> response.retries
            is Utfor11Buntskickafilftg01Response -> response.retries
            is Utfor11Buntattfilftg01Response -> response.retries
            is Utfor11BuntskickaisofilftgResponse -> response.retries
            is BundleExecutionResponse -> response.retries
            else -> null
        }
        // retries!! throws for a payload outside the five types, because retries is then null.
        val maxRetry = retries!! > 0 && signalError?.code == SignalErrorCode.networkError
        // A 2004 answer counts only together with an error, and isDuplicate reads its result code
        // from the answer's data.
        val needsActivation = error2 != null && isDuplicate(maybeSvc)
        if (maxRetry) {
            val retr = when (response) {
                is Utfor11Buntftg01Response -> response.retries
                is Utfor11Buntskickafilftg01Response -> response.retries
                is Utfor11Buntattfilftg01Response -> response.retries
                is Utfor11BuntskickaisofilftgResponse -> response.retries
                is BundleExecutionResponse -> response.retries
                else -> null
            }
            val retriesLeft = retr!!.toInt() - 1
            job = timer.post { signFiles(retriesLeft) }
            nextState = waitState
            return DispatchResult.dispatched
        } else if (needsActivation) {
            job = timer.post { signFiles(0) }
            authQueue.showMbidStatus(SebMbidStatus.appHasReceivedRequest)
            nextState = waitState
            return DispatchResult.dispatched
        } else if (error2 != null) {
            // Show error.
            val e = error2!!
            failTask(e)
            authQueue.showOtpError(error2, null, null, null, null)
            nextState = doneState
            return DispatchResult.dispatched
        } else {
            authQueue.forwardSignal(null)
            completeTask(toIkfBunt(maybeSvc!!))
            nextState = doneState
            return DispatchResult.dispatched
        }

    }

    /**
     * Event 31 in loadBunt. foreignNeedsAttest is false only for a flag that is exactly Y, unlike
     * the prefix test of the domestic list. Errors go to lastError2, as they do for the domestic
     * list.
     */
    fun handleListForeignPayments(event: DispatchEvent): DispatchResult {
        val rsp = event.payload as ListForeignPaymentsResponse

        if (MasErrorChecker.hasError(rsp.error, rsp.responseData?.service?.resultInfo, rsp.responseData?.exception, rsp.status)) lastError2 = errorFactory.mapError(rsp.error, rsp.responseData?.service?.resultInfo, rsp.responseData?.exception, rsp.status, rsp.statusMessage, rsp.requestId)
        else {
            val paymentsAndOrTransfers = rsp.responseData!!.service!!.vodb!!
            val flags = paymentsAndOrTransfers.flags
            if (flags != null) {
                transientIkfBunt.foreignNeedsAttest = flags.flag != "Y"
                transientIkfBunt.addForeignPayments(paymentsAndOrTransfers.payments)
                transientIkfBunt.addSepaPayments(paymentsAndOrTransfers.transfers)
            }
        }

        pendingCount--
        if (0 == pendingCount) { finishRequest(rsp.client) }
        nextState = clearedState
        return DispatchResult.dispatched
    }

    /**
     * Event 22 in pendingMbidSign. With no call posted, a request is still in flight, so the state
     * moves to abortingMbidSign, where that request's answer ends the flow. With a call posted,
     * the call is removed, the view is told of the cancel and the task fails with the default
     * error.
     */
    fun cancelPendingRequest(): DispatchResult {
        if (null == job) {
            nextState = abortingMbidSign
            return DispatchResult.dispatched

        }
        authQueue.view?.onRequestCancelled()
        timer.remove(job)
        job = null
        failTask(MasErrorChecker.defaultError())
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Error of the domestic, foreign and private task list answers, kept apart from error2.
     */
    var lastError2: MasError? = null

    /**
     * Event 27 in loadBunt for private customers. Payments, transfers and internal transfers go
     * into transientIkpBunt, all added with false.
     */
    fun handleListUppdrag01(event: DispatchEvent): DispatchResult {
        val bunt01Response = event.payload as ListTaskResponse
        if (MasErrorChecker.hasError(bunt01Response.error, bunt01Response.data?.service?.resultInfo, bunt01Response.data?.exception, bunt01Response.status)) lastError2 = errorFactory.mapError(bunt01Response.error, bunt01Response.data?.service?.resultInfo, bunt01Response.data?.exception, bunt01Response.status, bunt01Response.statusMessage, bunt01Response.requestId)
            else {
                val paymentsAndOrTransfers = bunt01Response.data!!.service!!.vodb!!
                transientIkpBunt.addPayments(paymentsAndOrTransfers.payments, false)
                transientIkpBunt.addTransfers(paymentsAndOrTransfers.transfers, false)
                transientIkpBunt.addInternal(paymentsAndOrTransfers.internal, false)


            }
        pendingCount--
        if (0 == pendingCount) { finishRequest(bunt01Response.client) }
        nextState = clearedState
        return DispatchResult.dispatched
    }

    /**
     * Event 23 in pendingMbidSign. Unlike cancelPendingRequest it fails no task: with nothing
     * posted it only returns to loggedIn, and with a posted call it removes the call and tells the
     * view before returning.
     */
    fun cancelTimeout(): DispatchResult {
        if (null == job) {
            nextState = cleanupState
            return DispatchResult.dispatched
        }
        authQueue.view?.onRequestCancelled()
        timer.remove(job)
        job = null
        nextState = doneState
        return DispatchResult.dispatched
    }

    val eventBus = bus

    val finishState: DispatchState get() = loadBunt

    /**
     * RegistrarListener presenters, keyed by the id addBuntListener gave them. The map is also
     * named ikfListeners, attestCallbacks and _attestApi. Its keys come from retryCount, a counter
     * separate from nextCallbackId, so the same number can name one presenter here and another in
     * callbacks.
     */
    val attestApis = LinkedHashMap<Int, AbstractMasPresenter>()

    // Selects whether sign errors go to the attest presenters or to the login callbacks
    var useAttestApis: Boolean = false
    var isActive: Boolean = false

    /**
     * Event 28 in loadBunt for private customers. Result code 2001 is left out of the error check,
     * so such an answer is read like a success and must still carry service and vodb.
     */
    fun handleEInvoiceList(event: DispatchEvent): DispatchResult {
        val response = event.payload as Lista11Egfaktura01Response
        val data = response.response
        if (MasErrorChecker.hasErrorIgnoring(
                response.error, data?.service?.resultInfo, data?.exception,
                response.status, 2001)) {
            val errorData = response.response
            error2 = errorFactory.mapError(
                response.error, errorData?.service?.resultInfo,
                errorData?.exception, response.status,
                response.statusMessage, response.requestId)
        } else {
            val bunt = transientIkpBunt
            val invoices = response.response!!.service!!.vodb!!.invoices
            if (invoices != null) {
                // isTypeP is taken from the first invoice only and applies to the whole bunt.
                if (invoices.size > 0) {
                    bunt.isTypeP = "P" == invoices[0].typeCode
                }
                for (invoice in invoices) {
                    // Invoices without a reference id become no task.
                    if (invoice.referenceId.length > 0) {
                        val task: SebBuntTask = IkpTaskEInvoice()
                        // The trimmed and padded number is written back into the invoice record,
                        // which the task also keeps as masTable. Example: 12345 becomes 12345
                        // followed by five spaces.
                        invoice.receiverNumber = invoice.receiverNumber.trim()

                        // Pad the receiver number to ten characters
                        while (invoice.receiverNumber.length < 10) {
                            invoice.receiverNumber += " "
                        }
                        task.taskTitle = "E-faktura"
                        task.masTable = invoice
                        // accountNumber!! and displayDateString!! require both fields in every
                        // invoice that has a reference id.
                        task.accountNumber = invoice.accountNumber!!
                        task.receiverNumber = invoice.receiverNumber
                        task.bankPrefix = invoice.bankPrefix

                        // An empty title falls back to alternativeTitle.
                        if (invoice.title.length > 0) {
                            task.title = invoice.title
                        } else {
                            task.title = invoice.alternativeTitle
                        }
                        task.description = invoice.description
                        task.amount = invoice.amount
                        task.currency = invoice.currency
                        task.displayDateString = invoice.displayDateString!!
                        task.badge = task.bankPrefix
                        task.timestamp = invoice.timestamp

                        bunt.tasks.add(task)
                    }
                }
            }
        }

        pendingCount--

        if (pendingCount == 0) {
            finishRequest(response.client)
        }

        // finishState is loadBunt, where the remaining list answers and event 78 are taken.
        nextState = finishState
        return DispatchResult.dispatched
    }

    /**
     * Event 39 in pendingMbidSign: the answer to the Skapa11Signera01 sign request. An error whose
     * code is RFA3 sends the sign request again and moves to loadBunt. Other errors are shown on
     * the OTP presenter and go to the attest or the login presenter according to useAttestApis. A
     * success only forwards the signal.
     */
    fun handleSign(event: DispatchEvent): DispatchResult {
        val payload = event.payload
        val response = payload as SignResponse
        val signalError = response.error
        val data = response.data
        val resultInfo = data?.service?.resultInfo
        val exception = data?.exception
        val sentDataWrapper = response.status
        val cData = response.requestId
        // The fields are filled into a new MasError here only to read its code. The error reported
        // below is mapped again by errorFactory.
        val isRfa3 = if (MasErrorChecker.hasError(signalError, resultInfo, exception, sentDataWrapper)) {
            val error = MasError()
            error.fill(signalError, resultInfo, exception, sentDataWrapper, cData)
            "RFA3" == error.code
        } else {
            false
        }

        // An RFA3 error triggers a new sign request
        if (isRfa3) {
            sendSignRequest()
            nextState = clearedState
            return DispatchResult.dispatched
        }

        val signResponse = payload as SignResponse
        val signData = signResponse.data
        val hasError = MasErrorChecker.hasError(
            signResponse.error, signData?.service?.resultInfo,
            signData?.exception, signResponse.status)
        val presenter = authQueue
        if (hasError) {
            val errorData = signResponse.data
            val error = errorFactory.mapError(
                signResponse.error, errorData?.service?.resultInfo,
                errorData?.exception, signResponse.status,
                signResponse.statusMessage, signResponse.requestId)
            presenter.showOtpError(error, null, null, null, null)
            if (useAttestApis) {
                attestApis[requestId]?.showError(error, null)
            } else {
                callbacks[requestId]?.notifyRegistrationError(error, null)
            }
        } else {
            presenter.forwardSignal(null)
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Event 54 in loadBunt. Result code 2000 clears hasSendableFiles and is not counted as an
     * error, so the file list, possibly null, is still passed to addMasTableFiles.
     */
    fun handleFilesToSend(event: DispatchEvent): DispatchResult {
        val response = event.payload as FileSendResponse
        val data = response.data
        val resultInfo = data?.service?.resultInfo
        if (resultInfo != null && resultInfo.resultCode == 2000L) {
            transientIkfBunt.hasSendableFiles = false
        }

        if (MasErrorChecker.hasErrorIgnoring(
                response.error, data?.service?.resultInfo, data?.exception,
                response.status, 2000)) {
            val errorData = response.data
            error2 = errorFactory.mapError(
                response.error, errorData?.service?.resultInfo,
                errorData?.exception, response.status,
                response.statusMessage, response.requestId)
        } else {
            val bunt = transientIkfBunt
            val fileList = response.data!!.service?.vodb?.files
            bunt.addMasTableFiles(fileList, false)
        }

        pendingCount--

        if (pendingCount == 0) {
            finishRequest(response.client)
        }

        nextState = finishState
        return DispatchResult.dispatched
    }

    /** The last list answer of a load is in: event 78 hands the loaded bunt to the client. */
    fun finishRequest(client: Int) {
        enqueueEvent(ListenerSubscription(client, 78, null))
    }

    /** Hands the client its loaded (or still active) bunt, with the load's error if one failed. */
    fun notifySessionError(requestId: Int, bunt: Bunt?, error: MasError?) {
        callbacks[requestId]?.onTaskResult(error, bunt)
    }

    /** Counts come from the notification service only when the agreement holds it. */
    fun isNotificationEnabled(): Boolean = sessionData.hasService("NOTIFICATION")

    /**
     * Starts a flow for one presenter. Clearing lastError keeps an execute error from an earlier
     * flow from being shown with this flow's challenge.
     */
    fun setCurrentId(requestId: Int) {
        lastError = null
        this.requestId = requestId
    }

    /** [setCurrentId] under the name SebIdDeferredAction's deferred kinds call it by (a guess: no caller posts such a kind). */
    fun selectPosition(position: Int) = setCurrentId(position)

    /**
     * Event 55 in loadBunt. Each listed file becomes a MasFile in waitingFiles, marked as waiting
     * for attest.
     */
    fun handleFilesWaitingForAttest(event: DispatchEvent): DispatchResult {
        val response = event.payload as Lista11FilervantarpaattestftgResponse
        val data = response.data
        if (MasErrorChecker.hasError(
                response.error, data?.service?.resultInfo, data?.exception,
                response.status)) {
            val errorData = response.data
            error2 = errorFactory.mapError(
                response.error, errorData?.service?.resultInfo,
                errorData?.exception, response.status,
                response.statusMessage, response.requestId)
        } else {
            val bunt = transientIkfBunt
            val waitingFiles = response.data!!.service!!.vodb!!.files
            if (waitingFiles != null) {
                for (masTable in waitingFiles) {
                    val file = MasFile()
                    file.fileId = masTable.fileId
                    file.fileName = masTable.fileName
                    file.createdDate = masTable.createdDate
                    file.agreementNumber = masTable.agreementNumber
                    file.customerNumber = masTable.customerNumber
                    // A missing description becomes empty text.
                    file.description = masTable.description ?: ""
                    // File type codes 1 to 5 map to the five named types, and any other code
                    // becomes unknown.
                    file.fileType = when (masTable.fileTypeCode) {
                        1L -> MasFileType.contractorPayment
                        2L -> MasFileType.foreignPayment
                        3L -> MasFileType.salary
                        4L -> MasFileType.electronicInvoice
                        5L -> MasFileType.directDebit
                        else -> MasFileType.unknown
                    }
                    file.totalAmount = masTable.totalAmount
                    file.paymentCount = masTable.paymentCount
                    file.batchId = masTable.batchId
                    file.listType = MasFileListType.MASFileListTypeWaitingForAttest
                    bunt.waitingFiles.add(file)
                }
            }
        }

        pendingCount--

        if (pendingCount == 0) {
            finishRequest(response.client)
        }

        nextState = finishState
        return DispatchResult.dispatched
    }

    /**
     * Event 78 in loadBunt, queued by the last list answer. requestState and activeTask are
     * updated only while error2 is null. The presenter under the load's request id always receives
     * the bunt together with error2, so a failed load still hands out the partly filled bunt.
     * Errors kept in lastError2 or fetchError do not block the caching.
     */
    fun handleRequestFinished(event: DispatchEvent): DispatchResult {
        val id = event.payload as Int
        if (error2 == null) {
            if (isFtgCustomer()) {
                val counts = requestState
                val bunt = transientIkfBunt
                // The FTG counts come from the sorted file lists: sendable, waiting and addable
                // files, plus the totals.
                counts.sendableCount = bunt.signableFiles.size
                counts.waitingCount = bunt.waitingFiles.size
                counts.addableCount = bunt.addableFiles.size
                counts.total = bunt.total()
                counts.attestTotal = bunt.attestTotal()
                counts.isReady = true
                activeTask = transientIkfBunt
            } else {
                val counts = requestState
                val bunt = transientIkpBunt
                counts.total = bunt.total()
                counts.taskCount = bunt.tasks.size
                counts.isReady = true
                activeTask = transientIkpBunt
            }
        }

        if (isFtgCustomer()) {
            notifySessionError(id, transientIkfBunt, error2)
        } else {
            notifySessionError(id, transientIkpBunt, error2)
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    val betalningState: DispatchState get() = pendingDigipassSign       // entered after a bunt has been sent
    val continueState: DispatchState get() = pendingAttestPayment        // entered after the attest list requests have been sent

    /**
     * Ids of the e-invoices the user selected, in selection order and without duplicates because
     * addUnique is used. handleEInvoiceSend sends in this order and then clears the list, and
     * TaskListener.getSelectedIds returns this very list.
     */
    @JvmField val orderIds = ArrayList<String>()


    /**
     * Dispatch an attest-service registration intent.
     */
    fun dispatchIkfRegistration(event: DispatchEvent): DispatchResult {

        // The new bunt is created before the rights check, so a registrar without any attest right
        // receives an empty bunt.
        transientIkfBunt = IkfBunt() // new IKF bunt every time

        val registrar = event.payload as IkfRegistrar
        // A right counts only when it is exactly Y. With none of the three, nothing is sent.
        if (registrar.rights().domesticAttest != "Y" && registrar.rights().salaryAttest != "Y" && registrar.rights().foreignAttest != "Y") {
            // the registering user doesn't have access
            attestApis[(event as KeyedEvent).key]?.showAttestBuntResult(null, event.payload as IkfRegistrar, transientIkfBunt)
            // No request is sent and the state stays idle. The presenter under the event's key
            // gets the empty bunt with no error.
            nextState = doneState
        }
        else {
            ikfRegistrar = event.payload as IkfRegistrar // remember for the future when the service responds
            attempts = 0
            attestError = null

            // Domestic and salary attest share one list request. Its answer (event 32) fills the
            // primary and secondary parts according to the same two rights.
            if (ikfRegistrar.rights().domesticAttest == "Y" || ikfRegistrar.rights().salaryAttest == "Y") {
                val request = ListDomesticAttestPaymentsReqData()
                val shortUserId = ikfRegistrar.shortUserId()
                request.service = Lista02Uppdrag01_Service()
                request.service.select = ArrayList()
                val userIdSelect = Lista02Uppdrag01_SelectType()
                userIdSelect.column = "USER_ID"
                userIdSelect.condition = ConditionType.EQ
                userIdSelect.value = shortUserId
                request.service.select!!.add(userIdSelect)
                val taskTypeSelect = Lista02Uppdrag01_SelectType()
                taskTypeSelect.column = "UPPDRAG_TYP"
                taskTypeSelect.condition = ConditionType.EQ
                taskTypeSelect.value = "A"
                request.service.select!!.add(taskTypeSelect)
                val sortOrderSelect = Lista02Uppdrag01_SelectType()
                sortOrderSelect.column = "SORT_ORDER"
                sortOrderSelect.condition = ConditionType.EQ
                sortOrderSelect.value = ""
                request.service.select!!.add(sortOrderSelect)
                val credentials = UserCredentials()
                AppDependencies.ServiceRegistry.get().appVariant()
                credentials.channel = "RFO"
                request.service.userCredentials = credentials

                val keyedEvent = event as KeyedEvent
                dispatcher.linked?.onSignal(
                    ListDomesticAttestPaymentsRequest(
                        request,
                        keyedEvent.key
                    )
                )
                // attempts counts the requests sent, so the answer handlers know when the last one
                // has arrived. At least one of the two blocks runs here, because the rights check
                // above passed.
                attempts++
            }

            if (ikfRegistrar.rights().foreignAttest == "Y") {
                val request = ListForeignAttestPaymentsReqData()
                val shortUserId = ikfRegistrar.shortUserId()
                request.request = Lista03Uppdrag03_Service()
                request.request.select = ArrayList()
                val userIdSelect = Lista03Uppdrag03_SelectType()
                userIdSelect.column = "USER_ID"
                userIdSelect.condition = ConditionType.EQ
                userIdSelect.value = shortUserId
                request.request.select!!.add(userIdSelect)
                val taskTypeSelect = Lista03Uppdrag03_SelectType()
                taskTypeSelect.column = "UPPDRAG_TYP"
                taskTypeSelect.condition = ConditionType.EQ
                taskTypeSelect.value = "A"
                request.request.select!!.add(taskTypeSelect)
                val credentials = UserCredentials()
                AppDependencies.ServiceRegistry.get().appVariant()
                credentials.channel = "RFO"
                request.request.userCredentials = credentials

                val keyedEvent = event as KeyedEvent
                dispatcher.linked?.onSignal(
                    ListForeignAttestPaymentsRequest(
                        request,
                        keyedEvent.key
                    )
                )
                attempts++
            }
            // continueState is pendingAttestPayment, where events 32 and 33 are taken.
            nextState = continueState
        }
        return DispatchResult.dispatched
    }

    /**
     * Event 20 in loggedIn, carrying the user's signature as the BuntAccount password. The
     * signature goes into the execute request that matches the flow: for file flows chosen by
     * attest and the first file's type, otherwise the FTG or the private bunt service. The adapter
     * then waits in pendingDigipassSign. Without a password it sends the Skapa11Signera01 sign
     * request instead and moves to loadBunt.
     */
    fun dispatchCredentials(event: DispatchEvent): DispatchResult {

        val userCredentials = event.payload as BuntAccount
        val signature = userCredentials.password
        if (signature != null) {

            if (isFtgCustomer()) {
                if (fileBased) {
                    if (attest) {
                        // files!![0] requires a non-empty file list, set by the file request that
                        // started this flow.
                        if (files!![0].fileType == MasFileType.iso20022) {
                            val payloadReq = Utfor11Buntattisofilftg01ReqD()
                            payloadReq.prepare(signature)
                            val clientId = requestId
                            dispatcher.linked?.onSignal(
                                Utfor11Buntattisofilftg01Request(
                                    payloadReq,
                                    0,
                                    clientId
                                )
                            )
                        }
                        else {
                            val payloadReq = Utfor11Buntattfilftg01ReqD()
                            payloadReq.prepare(signature)
                            val clientId = requestId
                            dispatcher.linked?.onSignal(
                                Utfor11Buntattfilftg01Request(
                                    payloadReq,
                                    0,
                                    clientId
                                )
                            )
                        }
                    }
                    else {
                        if (files!![0].fileType == MasFileType.iso20022) {
                            val payloadReq = Utfor11Buntskickaisofilftg01ReqD()
                            payloadReq.prepare(signature)
                            val clientId = requestId
                            dispatcher.linked?.onSignal(
                                Utfor11BuntskickaisofilftgRequest(
                                    payloadReq,
                                    0,
                                    clientId
                                )
                            )
                        }
                        else {
                            val payloadReq = Utfor11Buntskickafilftg01ReqD()
                            payloadReq.prepare(signature)
                            val clientId = requestId
                            dispatcher.linked?.onSignal(
                                Utfor11Buntskickafilftg01Request(
                                    payloadReq,
                                    0,
                                    clientId
                                )
                            )
                        }
                    }
                }
                else {
                    // FTG bunt service
                    val bunt01ReqD = Utfor11Buntftg01ReqD()
                    bunt01ReqD.prepare(signature)
                    // The bunt executes are sent with sendBuntftg and sendBunt on the dispatcher
                    // itself, not through its linked listener, with 0 as the second argument.
                    dispatcher.sendBuntftg(bunt01ReqD, 0, requestId)
                }
            }
            else {
                // Non FTG bunt service
                val bunt01ReqD = Utfor11Bunt01ReqD()
                bunt01ReqD.prepare(signature)
                dispatcher.sendBunt(bunt01ReqD, 0, requestId)
            }
            // betalningState is pendingDigipassSign. There the execute answers go through
            // handleAnyBuntResponse and handleBuntExecuteResponse, which send the check again on
            // failure.
            nextState = betalningState
        } else {
            sendSignRequest()
            nextState = clearedState
        }
        return DispatchResult.dispatched
    }

    /**
     * Adds an order id unless it is already known.
     */
    fun addUnique(orderId: String) {
        // Linear scan: with [a, b], adding b leaves the list unchanged and adding c gives [a, b,
        // c].
        var isUnique = true
        for (existingId in this.orderIds) {
            if (existingId == orderId) {
                isUnique = false // this id is already known
                break
            }
        }
        if (isUnique)
            this.orderIds.add(orderId)
    }

    /**
     * Send requests that fetch lists of items (files, bunts) to MAS.
     */
    fun dispatchLoadRequest(event: DispatchEvent): DispatchResult {

        // Event 75 in loggedIn, queued by sendRequest. Without forceReload, a bunt that is already
        // loaded is handed back at once and nothing is sent.
        val loadingRequest = event.payload as InternalLoadReq
        if (!loadingRequest.forceReload && activeTask != null) {
            notifySessionError(loadingRequest.requestId, activeTask, null)
            nextState = doneState
            return DispatchResult.dispatched
        }

        // error2 is reset for the new load, and pendingCount starts again from 0.
        this.error2 = null
        this.pendingCount = 0 //number of responses needed until "all data has been received"

        if (isFtgCustomer()) {
            transientIkfBunt = IkfBunt() // new IKF bunt every time

            if (this.sessionData.isAllowed(this.sessionData.fileRights)) {
                // The three file lists are counted together: files to send (event 54), files
                // waiting for attest (event 55) and the ISO files from the gateway (event 64).
                pendingCount += 3

                // FTG: list files to send
                val filesToSendReq = Lista11Filerattskickaftg01ReqD()
                filesToSendReq.service = Lista11Filerattskickaftg01_Service()
                val filesToSendId = loadingRequest.requestId
                dispatcher.linked?.onSignal(
                    Lista11Filerattskickaftg01Request(
                        filesToSendReq,
                        filesToSendId
                    )
                )

                // FTG: list files awaiting attestation
                val awaitingAttestReq = Lista11Filervantarpaattestftg01ReqD()
                awaitingAttestReq.service = Lista11Filervantarpaattestftg01_Service()
                val awaitingAttestId = loadingRequest.requestId
                dispatcher.linked?.onSignal(
                    Lista11Filervantarpaattestftg01Request(
                        awaitingAttestReq,
                        awaitingAttestId
                    )
                )
                // FTG: list the ISO 20022 files (answered by event 64)
                val eInvoiceId = loadingRequest.requestId
                eInvoiceGateway.sender?.fetchIsoFiles(eInvoiceId)

                transientIkfBunt.hasFilesPermission = true
            }

            if (this.sessionData.isAllowed(this.sessionData.paymentRights)) {
                // list domestic payments
                pendingCount += 1
                val request = ListDomesticPaymentsReqData()
                val shortUserId = this.sessionData.ftgShortUserId!!
                request.request = Lista01Uppdrag02_Service()
                request.request.select = ArrayList()
                val userIdSelect = Lista01Uppdrag02_SelectType()
                userIdSelect.column = "USER_ID"
                userIdSelect.condition = ConditionType.EQ
                userIdSelect.value = shortUserId
                request.request.select!!.add(userIdSelect)
                val taskTypeSelect = Lista01Uppdrag02_SelectType()
                taskTypeSelect.column = "UPPDRAG_TYP"
                taskTypeSelect.condition = ConditionType.EQ
                taskTypeSelect.value = "A"
                request.request.select!!.add(taskTypeSelect)
                val sortOrderSelect = Lista01Uppdrag02_SelectType()
                sortOrderSelect.column = "SORT_ORDER"
                sortOrderSelect.condition = ConditionType.EQ
                sortOrderSelect.value = ""
                request.request.select!!.add(sortOrderSelect)
                val credentials = UserCredentials()
                AppDependencies.ServiceRegistry.get().appVariant()
                credentials.channel = "RFO"
                request.request.userCredentials = credentials

                val clientId = loadingRequest.requestId
                dispatcher.linked?.onSignal(
                    ListDomesticPaymentsRequest(
                        request,
                        clientId
                    )
                )

                transientIkfBunt.hasDomesticPermission = true
            }


            // Foreign payments are requested under the same paymentRights check as domestic ones,
            // so the two lists are always requested together.
            if (this.sessionData.isAllowed(this.sessionData.paymentRights)) {
                // list foreign payments
                pendingCount += 1

                val test = ListForeignPaymentsReqData()
                val shortUserId = this.sessionData.ftgShortUserId!!
                test.request = Lista04Uppdrag03_Service()
                test.request.select = ArrayList()
                val userIdSelect = Lista04Uppdrag03_SelectType()
                userIdSelect.column = "USER_ID"
                userIdSelect.condition = ConditionType.EQ
                userIdSelect.value = shortUserId
                test.request.select!!.add(userIdSelect)
                val taskTypeSelect = Lista04Uppdrag03_SelectType()
                taskTypeSelect.column = "UPPDRAG_TYP"
                taskTypeSelect.condition = ConditionType.EQ
                taskTypeSelect.value = "A"
                test.request.select!!.add(taskTypeSelect)
                val credentials = UserCredentials()
                AppDependencies.ServiceRegistry.get().appVariant()
                credentials.channel = "RFO"
                test.request.userCredentials = credentials

                val clientId = loadingRequest.requestId
                dispatcher.linked?.onSignal(
                    ListForeignPaymentsRequest(
                        test,
                        clientId
                    )
                )

                transientIkfBunt.hasForeignPermission = true
            }
        } else {
            // Non-FTG: compose the requests for tasks (called Bunts in MAS) and e-invoices
            ikpBunt = IkpBunt()
            pendingCount++
            val taskRequest = Lista01Uppdrag01ReqD()
            val shortUserId = this.sessionData.shortUserId
            taskRequest.service = Lista01Uppdrag01_Service()
            taskRequest.service.select = ArrayList()
            val userIdSelect = Lista01Uppdrag01_SelectType()
            userIdSelect.column = "USER_ID"
            userIdSelect.condition = ConditionType.EQ
            userIdSelect.value = shortUserId
            taskRequest.service.select!!.add(userIdSelect)
            val taskTypeSelect = Lista01Uppdrag01_SelectType()
            taskTypeSelect.column = "UPPDRAG_TYP"
            taskTypeSelect.condition = ConditionType.EQ
            taskTypeSelect.value = "A"
            taskRequest.service.select!!.add(taskTypeSelect)
            val sortOrderSelect = Lista01Uppdrag01_SelectType()
            sortOrderSelect.column = "SORT_ORDER"
            sortOrderSelect.condition = ConditionType.EQ
            sortOrderSelect.value = ""
            taskRequest.service.select!!.add(sortOrderSelect)
            val taskClientId = loadingRequest.requestId
            dispatcher.linked?.onSignal(
                ListTaskRequest(
                    taskRequest,
                    taskClientId
                )
            )

            // Non-FTG: list e-invoices
            pendingCount++
            val eInvoiceRequest = Lista11Egfaktura01ReqD()
            val customerId = this.sessionData.shortUserId
            eInvoiceRequest.service = Lista11Egfaktura01_Service()
            eInvoiceRequest.service.select = ArrayList()
            val customerSelect = Lista11Egfaktura01_SelectType()
            customerSelect.column = "SEB_KUND_NR"
            customerSelect.condition = ConditionType.EQ
            customerSelect.value = customerId
            eInvoiceRequest.service.select!!.add(customerSelect)
            val eInvoiceClientId = loadingRequest.requestId
            dispatcher.linked?.onSignal(
                Lista11Egfaktura01Request(
                    eInvoiceRequest,
                    eInvoiceClientId
                )
            )
        }

        // Ensure to only enter '79' when any of the above branches were called
        if (pendingCount > 0)
            // Event 79 is queued only after all requests were sent. fetchBunt takes only 79 and
            // 78, so list answers that arrive sooner wait in the queue until 79 moves the state to
            // loadBunt. Example: with file and payment rights, pendingCount is 3 + 1 + 1 = 5, and
            // the fifth answer, whatever its type, queues 78.
            enqueueEvent(
                ListenerSubscription(
                    loadingRequest.requestId,
                    79,
                    null
                )
            )
        else
            finishRequest(loadingRequest.requestId)

        // fetchBunt is entered on both paths, even when finishRequest has already run because
        // nothing was requested.
        nextState = fetchBunt
        return DispatchResult.dispatched
    }

    val eInvoiceState: Int = 0
    lateinit var connection: MasConnection
    /**
     * More names for the same objects: viewModel is otpAdapter, ikfListeners is attestApis,
     * ikpListeners is callbacks, errorHandler is authQueue, memoryManager is dispatcher and
     * dataSourceHolder is dataSource.
     */
    val viewModel = otpAdapter
    val ikfListeners = attestApis
    val ikpListeners = callbacks
    val errorHandler: AbstractOtpPresenter get() = authQueue
    val dataSourceHolder = dataSource
    val memoryManager = dispatcher
    /**
     * sendWaitState is signing, where check answers arrive. executeWaitState is pendingAutoSign.
     * responseWaitState is the idle loggedIn, used when the answer is taken there.
     * eInvoiceWaitState is pendingEInvoiceUpdate.
     */
    val sendWaitState: DispatchState get() = signing
    val executeWaitState: DispatchState get() = pendingAutoSign
    val responseWaitState: DispatchState get() = loggedIn
    val eInvoiceWaitState: DispatchState get() = pendingEInvoiceUpdate

    /**
     * While false, tryDispatchAuth skips its three shortcuts and starts a fresh check. After using
     * a stored checkResult it sets the flag back to false.
     */
    var hasCheckResult = false
    var checkResult: Kolla11Bunt01RspD? = null
    var isAttest: Boolean
        get() = attest
        set(value) { attest = value }
    /**
     * When set, tryDispatchAuth shows this error on the OTP presenter with the digipass nonce and
     * challenge instead of starting the login.
     */
    var pendingError: MasError? = null
    /**
     * lateinit: sendFiles reads its id for the non-file FTG attest check, so it must be set before
     * that check runs.
     */
    lateinit var signingRegistrar: IkfRegistrar
    var isFileBased: Boolean
        get() = fileBased
        set(value) { fileBased = value }
    /**
     * Set when tryDispatchAuth executes the bunt without signing.
     */
    var isExecuting = false
    var errorOrigin: ErrorOrigin? = null

    // A request id of -1 reports the error to every card.
    fun notifyServiceError(requestId: Int, error: MasError, request: IkfRequest) {
        // Any other id reports only to the attest presenter with that key, through
        // onAttestOverviewLoaded. The broadcast goes to the task presenters returned by getCards.
        if (requestId == -1) {
            for (entry in getCards()) {
                entry.onTaskResult(error, request)
            }
        } else {
            ikfListeners[requestId]?.view?.onAttestOverviewLoaded(androidx.compose.material.ripple.MasResult(error, 10, request))
        }
    }

    /**
     * Event 7 in loggedIn. An e-invoice is not updated through the task service: it is queued
     * alone in approve mode and sent with sendEgfaktura, and the answer (event 29) arrives in
     * pendingEInvoiceUpdate. Any other task gets an Uppdatera01Bunt03 update selected by user id
     * and timestamp, and the state returns to idle for the event 36 answer.
     */
    fun tryDispatchUpdate(dispatchState: DispatchEvent): BuntAdapter.DispatchResult {
        val task = dispatchState.payload as SebBuntTask
        if (task is IkpTaskEInvoice) {
            val eInvoices = ArrayList<IkpTaskEInvoice>().apply { add(task) }
            state = eInvoiceWaitState
            eInvoiceMode = approveMode
            setEInvoices(eInvoices)
            sendEgfaktura(eInvoices[0], (dispatchState as KeyedEvent).key)
            nextState = eInvoiceWaitState
            return DispatchResult.dispatched
        }
        val req = UpdateTaskReqData()
        // userId!! and timestamp!! require both fields on the task. The timestamp fills both
        // TIME_STAMP and VERIF_TIME_STAMP.
        val id = task.userId!!
        val ts = task.timestamp!!
        req.request = Uppdatera01Bunt03_Service().apply {
            val conds = ArrayList<Uppdatera01Bunt03_SelectType>()
            selects = conds
            conds.add(Uppdatera01Bunt03_SelectType().apply {
                key = "USER_ID"; condition = ConditionType.EQ; value = id
            })
            conds.add(Uppdatera01Bunt03_SelectType().apply {
                key = "TIME_STAMP"; condition = ConditionType.EQ; value = ts
            })
            conds.add(Uppdatera01Bunt03_SelectType().apply {
                key = "VERIF_TIME_STAMP"; condition = ConditionType.EQ; value = ts
            })
            credentials = UserCredentials().apply {
                AppDependencies.ServiceRegistry.get().appVariant()
                channel = "RFO"
            }
        }
        val event = dispatchState as KeyedEvent
        // If no server listener is linked no request is sent, yet the state still moves to
        // responseWaitState.
        dispatcher.linked?.onSignal(UpdateTaskRequest(req, event.key))
        nextState = responseWaitState
        return DispatchResult.dispatched
    }

    /**
     * Each task presenter's linked opposite is cast with as MasAdapterListener?, so a null
     * opposite is skipped and an opposite of any other type throws ClassCastException.
     */
    fun refreshViews() {
        for (entry in getCards()) {
            (entry.getOpposite() as MasAdapterListener?)?.onRefreshDone()
        }
    }

    /**
     * Event 8 in loggedIn starts signing the loaded bunt. With a stored check result it takes one
     * of three shortcuts: execute without signing when authRequired is N, start the mbid login, or
     * start the digipass login with the stored nonce and challenge. Without one, it sends a fresh
     * check and waits in signing.
     */
    fun tryDispatchAuth(dispatchState: DispatchEvent): BuntAdapter.DispatchResult {
        // A check result with flag "N" lets the bunt be executed without signing
        val executeDirectly = hasCheckResult &&
                checkResult?.service?.vodb?.pcbw024?.authRequired.equals("N", false)
        if (executeDirectly) {
            isExecuting = true
            val request = Utfor11Bunt01ReqD()
            request.setService(null)
            (ikpListeners[requestId]?.getOpposite() as MasAdapterListener?)?.onExecutingWithoutSigning()
            dispatcher.sendBunt(request, 0, requestId)
            hasCheckResult = false
            checkResult = null
            nextState = executeWaitState
            return DispatchResult.dispatched
        }
        if (hasCheckResult && sessionData.loginMethod == SebLoginMethod.mbid) {
            setCurrentId((dispatchState as KeyedEvent).key)
            ikpListeners[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod,
                null, null)
            hasCheckResult = false
            checkResult = null
            nextState = responseWaitState
            return DispatchResult.dispatched
        }
        if (hasCheckResult && sessionData.loginMethod == SebLoginMethod.digipass) {
            setCurrentId((dispatchState as KeyedEvent).key)
            val response = checkResult
            val challengeCode = response?.service?.vodb?.pcbw024?.nonce
            val challengeData = response?.service?.vodb?.pcbw024?.challenge
            val error = pendingError
            if (error != null) {
                errorHandler.showOtpError(error, null, challengeCode, challengeData, null)
            } else {
                ikpListeners[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod,
                    challengeCode, challengeData)
            }
            nextState = responseWaitState
            return DispatchResult.dispatched
        }
        // The default path is always a non-file, non-attest check for the event's presenter.
        setCurrentId((dispatchState as KeyedEvent).key)
        isFileBased = false
        isAttest = false
        sendFiles()
        nextState = sendWaitState
        return DispatchResult.dispatched
    }

    /**
     * Sends the check request that matches the flow; its answer arrives in signing. File flows
     * send the attest or the send variant, chosen by attest and by the first file's type. A
     * non-file FTG flow sends the Buntftg check with authorizer type A for attest, naming the
     * registrar, or E otherwise. Private customers send the Kolla11Bunt01 check. Every request
     * carries requestId.
     */
    fun sendFiles() {
        if (isFtgCustomer()) {
            if (isFileBased) {
                if (isAttest) {
                    if (files!![0].fileType == MasFileType.iso20022) {
                        // File names are joined with commas: a.xml and b.xml give a.xml,b.xml.
                        var fileNames = ""
                        val request = Kolla11Buntattisofilftg01ReqD()
                        files!!.forEach {
                            if (fileNames.isEmpty()) fileNames += it.fileName
                            else fileNames = "$fileNames,${it.fileName}"
                        }
                        request.service = Kolla11Buntattisofilftg01_Service().apply {
                            selects = ArrayList()
                        }
                        request.service.selects!!.add(Kolla11Buntattisofilftg01_SelectType().apply {
                            key = "FILESTOATTEST"
                            condition = ConditionType.EQ
                            value = fileNames
                        })
                        dispatcher.linked?.onSignal(Kolla11Request(request, requestId))
                    } else {
                        var fileNames = ""
                        val request = Kolla11Buntattfilftg01ReqD()
                        files!!.forEach {
                            if (fileNames.isEmpty()) fileNames = it.fileName
                            else fileNames = "$fileNames,${it.fileName}"
                        }
                        request.service = Kolla11Buntattfilftg01_Service().apply {
                            selects = ArrayList()
                        }
                        request.service.selects!!.add(Kolla11Buntattfilftg01_SelectType().apply {
                            key = "FILESTOATTEST"
                            condition = ConditionType.EQ
                            value = fileNames
                        })
                        dispatcher.linked?.onSignal(AttestFilesRequest(request, requestId))
                    }
                } else {
                    if (files!![0].fileType == MasFileType.iso20022) {
                        var fileNames = ""
                        val request = Kolla11Buntskickaisofilftg01ReqD()
                        files!!.forEach {
                            if (fileNames.isEmpty()) fileNames += it.fileName
                            else fileNames = "$fileNames,${it.fileName}"
                        }
                        request.service = Kolla11Buntskickaisofilftg01_Service().apply {
                            selects = ArrayList()
                        }
                        request.service.selects!!.add(Kolla11Buntskickaisofilftg01_SelectType().apply {
                            key = "FILESTOSEND"
                            condition = ConditionType.EQ
                            value = fileNames
                        })
                        dispatcher.linked?.onSignal(SendIsoFilesRequest(request, requestId))
                    } else {
                        var fileNames = ""
                        val request = Kolla11Buntskickafilftg01ReqD()
                        files!!.forEach {
                            if (fileNames.isEmpty()) fileNames = it.fileName
                            else fileNames = "$fileNames,${it.fileName}"
                        }
                        request.service = Kolla11Buntskickafilftg01_Service().apply {
                            selects = ArrayList()
                        }
                        request.service.selects!!.add(Kolla11Buntskickafilftg01_SelectType().apply {
                            key = "FILESTOSEND"
                            condition = ConditionType.EQ
                            value = fileNames
                        })
                        dispatcher.linked?.onSignal(Kolla11Buntskickafilftg01Request(request, requestId))
                    }
                }
            } else if (isAttest) {
                // The attest check names the registrar by signingRegistrar.id, which must already
                // be set.
                val request = Kolla11Buntftg01ReqD()
                val registrarId = signingRegistrar.id
                request.service = Kolla11Buntftg01_Service().apply { selects = ArrayList() }
                request.service.selects!!.add(Kolla11Buntftg01_SelectType().apply {
                    key = "AUTHORIZERTYPE"
                    condition = ConditionType.EQ
                    value = "A"
                })
                request.service.selects!!.add(Kolla11Buntftg01_SelectType().apply {
                    key = "REGISTRATORID"
                    condition = ConditionType.EQ
                    value = registrarId
                })
                dispatcher.linked?.onSignal(Kolla11Buntftg01Request(request, requestId))
            } else {
                // A non-attest FTG check selects only by authorizer type E.
                val request = Kolla11Buntftg01ReqD()
                request.service = Kolla11Buntftg01_Service().apply { selects = ArrayList() }
                request.service.selects!!.add(Kolla11Buntftg01_SelectType().apply {
                    key = "AUTHORIZERTYPE"
                    condition = ConditionType.EQ
                    value = "E"
                })
                dispatcher.linked?.onSignal(Kolla11Buntftg01Request(request, requestId))
            }
        } else {
            val request = Kolla11Bunt01ReqD().apply {
                service = Kolla11Bunt01_Service()
            }
            dispatcher.linked?.onSignal(Kolla11BuntRequest(request, requestId))
        }
    }

    /**
     * Event 16 in loggedIn. The request goes through the gateway's sender, and its answer, event
     * 69, is taken in loggedIn by handleAddPlotFileResponse.
     */
    fun tryAddPlotFiles(dispatchState: DispatchEvent): BuntAdapter.DispatchResult {
        // The payload must be an AddPlotFilesReq; its file ids are passed through unchanged.
        val addPlotFilesReq = dispatchState.payload as AddPlotFilesReq
        val request = AddPlotFileReqD().apply { fileIds = addPlotFilesReq.fileIds }
        val event = dispatchState as KeyedEvent
        // memoryManager is the dispatcher: sent to its linked server listener.
        eInvoiceGateway.sender?.onActionSignal(AddPlotFileRequest(request, event.key))
        nextState = responseWaitState
        return DispatchResult.dispatched
    }

    // A request id of -1 reports the error to every card.
    fun notifyError(requestId: Int, request: IkpRequest, error: MasError) {
        // Any other id reports to the task presenter with that key, through onBuntResult.
        if (requestId == -1) {
            for (entry in getCards()) {
                entry.onTaskResult(error, request)
            }
        } else {
            ikpListeners[requestId]?.view?.onBuntResult(AccountResult(1, request, error))
        }
    }

    /**
     * The execute sent without signing is answered in pendingAutoSign.
     */
    val cancelledState: DispatchState get() = pendingAutoSign

    var savedError: MasError? = null

    /**
     * E-invoices chosen for the delete batch of event 11, in the order setEInvoicesInTransition
     * sorted them.
     */
    val collected = ArrayList<IkpTaskEInvoice>()

    lateinit var fileStore: FileStore

    val isoFileGateway: BuntLinkListener get() = eInvoiceGateway

    /**
     * Event 15 in loggedIn. ISO files go through the gateway one at a time: only files[0] is
     * passed, as a plot delete when it is in the add list and as a file delete otherwise, and the
     * answer arrives as event 66 or 68. Other files are deleted together with Tabort11Filerftg01,
     * answered by event 57. The state stays loggedIn in both cases.
     */
    fun deleteFiles(event: DispatchEvent): DispatchResult {

        val request = event.payload as DeleteFilesReq
        val file = request.files[0]

        if (file.fileType == MasFileType.iso20022) {

            if (file.listType == MasFileListType.MASFileListTypeAdd) {
                isoFileGateway.sender?.onAccountUpdate(PlotFileDeleteRequest(file, (event as KeyedEvent).key))
            }
            else {
                isoFileGateway.sender?.sendDeleteFile(DeleteFileRequest(file, (event as KeyedEvent).key))
            }
        }
        else {

            val req = Tabort11Filerftg01ReqD()
            val fileList = request.files
            req.service = Tabort11Filerftg01_Service()
            req.service!!.selectList = ArrayList()

            // comma separated ids of all files to delete
            val lastIndex = fileList.size - 1
            var fileIds = ""
            for (item in fileList) {
                fileIds += item.fileId
                if (item != fileList[lastIndex]) {
                    fileIds += ","
                }
            }

            val idSelect = Tabort11Filerftg01_SelectType()
            idSelect.name = "FILESTODELETE"
            idSelect.condition = ConditionType.EQ
            idSelect.value = fileIds
            req.service!!.selectList!!.add(idSelect)

            // numeric code of the list the files are shown in
            val first = fileList[0]
            // The first file's list type decides the code for all files: send 1, attest 2, waiting
            // for attest 3, any other list 0.
            val listTypeCode = if (first.listType == MasFileListType.MASFileListTypeSend) {
                1
            } else if (first.listType == MasFileListType.MASFileListTypeAttest) {
                2
            } else if (first.listType == MasFileListType.MASFileListTypeWaitingForAttest) {
                3
            } else {
                0
            }

            val typeSelect = Tabort11Filerftg01_SelectType()
            typeSelect.name = "FILE_TYPE"
            typeSelect.condition = ConditionType.EQ
            typeSelect.value = "" + listTypeCode
            req.service!!.selectList!!.add(typeSelect)

            dispatcher.linked?.onSignal(Tabort11FilerftgRequest(req, (event as KeyedEvent).key))
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Sorts the given list in place and then copies it into collected. Checked invoices come
     * first, then the order follows info.slush with null last, then fileId. Example: checked B
     * (slush null), unchecked A (slush 1) and checked C (slush 2) give C, B, A.
     */
    fun setEInvoicesInTransition(list: ArrayList<IkpTaskEInvoice>) {

        list.sortWith { e1, e2 ->
            if (e1.isChecked != e2.isChecked) {
                if (e1.isChecked) -1 else 1
            }
            else {
                val a = e1.info.slush
                val b = e2.info.slush
                val result = if (a == null && b == null) {
                    0
                } else if (a == null) {
                    1
                } else if (b == null) {
                    -1
                } else {
                    a.compareTo(b)
                }
                if (result == 0) e1.info.fileId.compareTo(e2.info.fileId) else result
            }
        }

        collected.clear()
        for (item in list) {
            collected.add(item)
        }
    }

    /**
     * Event 5 in loggedIn. The Boolean payload becomes forceReload of a load for the sending
     * presenter. sendRequest queues it as event 75, which the idle state takes in the next round.
     */
    fun dispatchCommand(event: DispatchEvent): DispatchResult {

        val value = event.payload as Boolean
        val command = InternalLoadReq()
        command.requestId = (event as KeyedEvent).key
        command.forceReload = value
        sendRequest(command)

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Sends the execute request again without a signature (service null), choosing the variant the
     * same way dispatchCredentials does. exhaustive becomes the request's second argument, where
     * dispatchCredentials passes 0. startSigning calls it with 1, and the posted retries and polls
     * call it too, which is why job is cleared first.
     */
    fun signFiles(exhaustive: Int) {

        job = null

        // mocked is true for FTG customers. The private branch below sends Utfor11Bunt01.
        val mocked = isFtgCustomer()

        if (mocked) {

            if(fileBased) {

                if(attest) {
                    val file = files!![0]

                    if(file.fileType == MasFileType.iso20022) {
                        val req = Utfor11Buntattisofilftg01ReqD()
                        req.service = null

                        // File-based requests go to the linked server listener and are silently
                        // not sent while none is linked. The non-file requests below call the
                        // dispatcher directly.
                        dispatcher.linked?.onSignal(Utfor11Buntattisofilftg01Request(req, exhaustive, requestId))
                    }
                    else {
                        val req = Utfor11Buntattfilftg01ReqD()
                        req.service = null

                        dispatcher.linked?.onSignal(Utfor11Buntattfilftg01Request(req, exhaustive, requestId))
                    }
                }
                else {

                    val file = files!![0]

                    if(file.fileType == MasFileType.iso20022) {
                        val req = Utfor11Buntskickaisofilftg01ReqD()
                        req.service = null

                        dispatcher.linked?.onSignal(Utfor11BuntskickaisofilftgRequest(req, exhaustive, requestId))
                    }
                    else {
                        val req = Utfor11Buntskickafilftg01ReqD()
                        req.service = null

                        dispatcher.linked?.onSignal(Utfor11Buntskickafilftg01Request(req, exhaustive, requestId))
                    }
                }
            }
            else {

                val req = Utfor11Buntftg01ReqD()
                req.service = null

                dispatcher.sendBuntftg(req, exhaustive, requestId)
            }
        }
        else {

            val req = Utfor11Bunt01ReqD()
            req.service = null

            dispatcher.sendBunt(req, exhaustive, requestId)
        }
    }

    /**
     * Event 13 in loggedIn asks for the contents of one MAS file by its id. The file travels with
     * the request, so handleFileInfo (event 51) can attach it to every content row.
     */
    fun fetchFileInfo(event: DispatchEvent): DispatchResult {

        val file = event.payload as MasFile

        val req = Hamta11Filinfo01ReqD()
        req.service = Hamta11Filinfo01_Service()
        req.service!!.selectList = ArrayList()

        val idSelect = Hamta11Filinfo01_SelectType()
        idSelect.name = "FILEID"
        idSelect.condition = ConditionType.EQ
        idSelect.value = file.fileId
        req.service!!.selectList!!.add(idSelect)

        dispatcher.linked?.onSignal(FetchFileInfoRequest(req, file, (event as KeyedEvent).key))

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Event 52 or 60 in signing: the answer to an attest file check. On an error the OTP presenter
     * shows it, and the attest presenter under the response's client receives it. Otherwise an
     * mbid login starts without a challenge. Other login methods start with the PCBW024 nonce and
     * challenge, or show lastError with them when the previous execute failed.
     */
    fun onSignResponse(event: DispatchEvent): DispatchResult {

        val payload = event.payload

        // Only the two attest file checks (Kolla11Buntattfilftg01Response and Kolla11Response)
        // carry these fields. Any other payload leaves data, code and error null, so the check
        // below sees only nulls.
        var data: Any?
        var code: String?
        var error: SignalError?
        if (payload is Kolla11Buntattfilftg01Response) {
            data = payload.data
            code = payload.status
            error = payload.error
        }
        else {
            error = null
            data = null
            code = null
        }
        if (payload is Kolla11Response) {
            data = payload.data
            code = payload.status
            error = payload.error
        }

        val failed = MasErrorChecker.hasError(error, getKollaResultInfo(data), getKollaException(data), code)

        if (failed) {

            var failedData: Any?
            var responseId: Int?
            var failedCode: String?
            var message: String?
            var detail: String?
            var failedError: SignalError?
            if (payload is Kolla11Buntattfilftg01Response) {
                failedData = payload.data
                responseId = payload.client
                failedCode = payload.status
                message = payload.statusMessage
                detail = payload.requestId
                failedError = payload.error
            }
            else {
                failedError = null
                failedData = null
                responseId = null
                failedCode = null
                message = null
                detail = null
            }
            if (payload is Kolla11Response) {
                failedData = payload.data
                responseId = payload.client
                failedCode = payload.status
                message = payload.statusMessage
                detail = payload.requestId
                failedError = payload.error
            }

            val mapped = errorFactory.mapError(failedError, getKollaResultInfo(failedData), getKollaException(failedData), failedCode, message, detail)
            authQueue.showOtpError(mapped, null, null, null, null)
            // The error goes to the attest presenter only when the response's client is known,
            // which it is for both accepted types.
            responseId?.let { attestApis[it] }?.showError(mapped, null)

            nextState = doneState
            return DispatchResult.dispatched
        }

        if (sessionData.loginMethod == SebLoginMethod.mbid) {

            attestApis[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, null, null)

            nextState = doneState
            return DispatchResult.dispatched
        }

        val pcbw = getKollaPcbw(if (payload is Kolla11Response) payload.data else if (payload is Kolla11Buntattfilftg01Response) payload.data else null)
        val nonce = pcbw?.nonce
        val challenge = pcbw?.challenge

        val pendingError = lastError
        if (pendingError != null) {
            authQueue.showOtpError(pendingError, null, nonce, challenge, null)
        }
        else {
            attestApis[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, nonce, challenge)
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Event 14 in loggedIn. A file in the add list asks for plot details (answer 67), and any
     * other file asks for file details (answer 65). Both answers reach the presenter's opposite
     * through onTaskChanged.
     */
    fun fetchIsoFileDetails(event: DispatchEvent): DispatchResult {

        val file = event.payload as MasFile

        if (file.listType == MasFileListType.MASFileListTypeAdd) {
            isoFileGateway.sender?.sendPlotDetails(PlotDetailsRequest(file.fileId, (event as KeyedEvent).key))
        }
        else {
            isoFileGateway.sender?.sendFileDetails(FileDetailsRequest(file.fileId, (event as KeyedEvent).key))
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Event 37 in signing: the private bunt check's answer. The tests run in order: an error ends
     * the flow; a STEPUP auth level ends it with requiresStepUp; a status starting with N executes
     * at once without signing and waits in pendingAutoSign; only after these is the login started.
     */
    fun onKolla11Bunt01Response(event: DispatchEvent): DispatchResult {

        val payload = event.payload

        lastResponse = (payload as Kolla11Bunt01Rsp).data
        cancelRequested = false

        val response = payload as Kolla11Bunt01Rsp
        val data = response.data

        val failed = MasErrorChecker.hasError(response.error, data?.service?.resultInfo, data?.exception, response.status)

        if (failed) {

            val failedData = response.data
            val mapped = errorFactory.mapError(response.error, failedData?.service?.resultInfo, failedData?.exception, response.status, response.statusMessage, response.requestId)
            authQueue.showOtpError(mapped, null, null, null, null)

            if (attest) {
                attestApis[response.client]?.showError(mapped, null)
            }
            else {
                callbacks[response.client]?.notifyRegistrationError(mapped, null)
            }

            nextState = doneState
            return DispatchResult.dispatched
        }

        // On the success path the !! chain requires the check answer to carry PCBW024.
        if(response.data!!.service!!.vodb!!.pcbw024!!.authLevel.startsWith("STEPUP")) {
            val mapped = MasError()
            mapped.errorCode = MasErrorCode.requiresStepUp
            mapped.title = response.data!!.service!!.vodb!!.pcbw024!!.stepUpTitle
            mapped.message = response.data!!.service!!.vodb!!.pcbw024!!.stepUpMessage

            // The step-up error goes only to the login presenter under the response's client, with
            // the service's own title and message.
            callbacks[response.client]?.notifyRegistrationError(mapped, null)

            nextState = doneState
            return DispatchResult.dispatched
        }

        // the bunt is not yet executed, execute it again
        if(response.data!!.service!!.vodb!!.pcbw024!!.status.startsWith("N")) {
            // cancelRequested makes completeTask report the result with didSign false.
            cancelRequested = true
            val req = Utfor11Bunt01ReqD()
            req.service = null

            (callbacks[requestId]?.getOpposite() as MasAdapterListener?)?.onExecutingWithoutSigning()
            dispatcher.sendBunt(req, 0, requestId)

            nextState = cancelledState
            return DispatchResult.dispatched
        }

        if (sessionData.loginMethod == SebLoginMethod.mbid) {

            callbacks[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, null, null)

            nextState = doneState
            return DispatchResult.dispatched
        }

        val details = response.data as Kolla11Bunt01RspD
        val service = details.service!!
        // The private check passes infoTitle and infoMessage to the login in the places where the
        // other checks pass the nonce and challenge.
        val infoTitle = service.vodb!!.pcbw024!!.infoTitle
        val infoMessage = service.vodb!!.pcbw024!!.infoMessage

        val pendingError = lastError
        if (pendingError != null) {
            authQueue.showOtpError(pendingError, null, infoTitle, infoMessage, null)
        }
        else {
            callbacks[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, infoTitle, infoMessage)
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    lateinit var errorState: DispatchState


    /**
     * Event 10 in loggedIn fetches the details of one bunt task. The branch is chosen by task
     * class and, for SEK transfers and payments, by whether the task is attested. The when takes
     * the first match, so the attested payment case must stay above the plain IkfTaskSekPayment
     * case. Each request selects by USER_ID and TIME_STAMP and carries the task, so the answer
     * handler can stamp its owner and timestamp on the result.
     */
    fun dispatch(event: DispatchEvent): DispatchResult {
        val task = (event.payload as GetTaskDetailsReq).task
        val attested = (event.payload as GetTaskDetailsReq).attested

        when {
            // Internal SEK transfers always use Hamta01Overfor02. Ordinary SEK transfers use it
            // only while they are not attested.
            task is IkfTaskInternalSekTransfer || (task is IkfTaskSekTransfer && !attested) -> {
                val request =
                    Hamta01Overfor02ReqD().apply {
                        // In every branch, userId!! and timestamp!! require both fields on the
                        // task.
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Overfor02_Service().apply {
                                val hamta01Overfor02SelectType =
                                    arrayListOf(
                                        Hamta01Overfor02_SelectType().apply {
                                            name = "USER_ID"
                                            operator = ConditionType.EQ
                                            filter = userId
                                        },
                                        Hamta01Overfor02_SelectType().apply {
                                            name = "TIME_STAMP"
                                            operator = ConditionType.EQ
                                            filter = timestamp
                                        }
                                    )
                                urval = hamta01Overfor02SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent
                dispatcher.linked?.onSignal(
                    Hamta01Overfor02Request(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            task is IkfTaskSekTransfer && attested -> {
                val request =
                    Hamta02Overfor02ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta02Overfor02_Service().apply {
                                val hamta02Overfor02SelectType =
                                    arrayListOf(
                                        Hamta02Overfor02_SelectType().apply {
                                            name = "USER_ID"
                                            operator =
                                                ConditionType.EQ
                                            filter = userId
                                        },
                                        Hamta02Overfor02_SelectType().apply {
                                            name = "TIME_STAMP"
                                            operator = ConditionType.EQ
                                            filter = timestamp
                                        }
                                    )
                                urval = hamta02Overfor02SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent
                dispatcher.linked?.onSignal(
                    Hamta02Overfor02Request(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            task is IkfTaskSekPayment && attested -> {
                val request =
                    Hamta02Betalning02ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta02Betalning02_Service().apply {
                                val hamta02Betalning02SelectType =
                                    arrayListOf(
                                        Hamta02Betalning02_SelectType().apply {
                                            name = "USER_ID"
                                            operator =
                                                ConditionType.EQ
                                            filter = userId
                                        },
                                        Hamta02Betalning02_SelectType().apply {
                                            name = "TIME_STAMP"
                                            operator = ConditionType.EQ
                                            filter = timestamp
                                        }
                                    )
                                urval = hamta02Betalning02SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent
                dispatcher.linked?.onSignal(
                    Hamta02Betalning02Request(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            task is IkfTaskSekPayment -> {
                val request =
                    Hamta01Betalning02ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Betalning02_Service().apply {
                                val hamta01Betalning02SelectType =
                                    ArrayList<Hamta01Betalning02_SelectType>()
                                val selectType1 =
                                    Hamta01Betalning02_SelectType().apply {
                                        name = "USER_ID"
                                        operator = ConditionType.EQ
                                        filter = userId
                                    }
                                hamta01Betalning02SelectType.add(selectType1)
                                val selectType2 =
                                    Hamta01Betalning02_SelectType().apply {
                                        name = "TIME_STAMP"
                                        operator = ConditionType.EQ
                                        filter = timestamp
                                    }
                                hamta01Betalning02SelectType.add(selectType2)
                                urval = hamta01Betalning02SelectType
                            }
                    }

                val keyedEvent = event as KeyedEvent
                dispatcher.linked?.onSignal(
                    Hamta01BetalningRequest(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            task is IkfTaskPgTransfer -> {
                val request =
                    Hamta01Postgirokonto02ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Postgirokonto02_Service().apply {
                                val hamta01Postgirokonto02SelectType =
                                    ArrayList<Hamta01Postgirokonto02_SelectType>()
                                val selectType1 =
                                    Hamta01Postgirokonto02_SelectType().apply {
                                        name = "USER_ID"
                                        operator =
                                            ConditionType.EQ
                                        filter = userId
                                    }
                                hamta01Postgirokonto02SelectType.add(selectType1)
                                val selectType2 =
                                    Hamta01Postgirokonto02_SelectType().apply {
                                        name = "TIME_STAMP"
                                        operator = ConditionType.EQ
                                        filter = timestamp
                                    }
                                hamta01Postgirokonto02SelectType.add(selectType2)
                                urval = hamta01Postgirokonto02SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent
                dispatcher.linked?.onSignal(
                    Hamta01PostgirokontoRequest(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            task is IkfTaskEurFromEurPayment || task is IkfTaskEurFromSekPayment -> {
                val request =
                    Hamta01Eurobetalning01ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Eurobetalning01_Service().apply {
                                val hamta01Eurobetalning01SelectType =
                                    ArrayList<Hamta01Eurobetalning01_SelectType>()
                                val selectType1 =
                                    Hamta01Eurobetalning01_SelectType().apply {
                                        name = "USER_ID"
                                        operator = ConditionType.EQ
                                        filter = userId
                                    }
                                hamta01Eurobetalning01SelectType.add(selectType1)
                                val selectType2 =
                                    Hamta01Eurobetalning01_SelectType().apply {
                                        name = "TIME_STAMP"
                                        operator = ConditionType.EQ
                                        filter = timestamp
                                    }
                                hamta01Eurobetalning01SelectType.add(selectType2)
                                urval = hamta01Eurobetalning01SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent
                dispatcher.linked?.onSignal(
                    Hamta01Eurobetalning01Request(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            task is IkfTaskEurTransfer || task is IkfTaskInternalEurTransfer -> {
                val request =
                    Hamta01Euroverfor01ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Euroverfor01_Service().apply {
                                val hamta01Euroverfor01SelectType =
                                    ArrayList<Hamta01Euroverfor01_SelectType>()
                                val selectType1 =
                                    Hamta01Euroverfor01_SelectType().apply {
                                        name = "USER_ID"
                                        operator = ConditionType.EQ
                                        filter = userId
                                    }
                                hamta01Euroverfor01SelectType.add(selectType1)
                                val selectType2 =
                                    Hamta01Euroverfor01_SelectType().apply {
                                        name = "TIME_STAMP"
                                        operator = ConditionType.EQ
                                        filter = timestamp
                                    }
                                hamta01Euroverfor01SelectType.add(selectType2)
                                urval = hamta01Euroverfor01SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent
                dispatcher.linked?.onSignal(
                    Hamta01EuroverforRequest(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            task is IkfTaskForeignPayment -> {
                val request =
                    Hamta01Normalbetikf01ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Normalbetikf01_Service().apply {
                                val hamta01Normalbetikf01SelectType =
                                    ArrayList<Hamta01Normalbetikf01_SelectType>()
                                val selectType1 =
                                    Hamta01Normalbetikf01_SelectType().apply {
                                        name = "USER_ID"
                                        operator = ConditionType.EQ
                                        filter = userId
                                    }
                                hamta01Normalbetikf01SelectType.add(selectType1)
                                val selectType2 =
                                    Hamta01Normalbetikf01_SelectType().apply {
                                        name = "TIME_STAMP"
                                        operator = ConditionType.EQ
                                        filter = timestamp
                                    }
                                hamta01Normalbetikf01SelectType.add(selectType2)
                                urval = hamta01Normalbetikf01SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent
                dispatcher.linked?.onSignal(
                    Hamta01NormalbetikfRequest(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            task is IkfTaskSepaPayment -> {
                val request =
                    Hamta01Europabetikf01ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Europabetikf01_Service().apply {
                                val hamta01Europabetikf01SelectType =
                                    ArrayList<Hamta01Europabetikf01_SelectType>()
                                val selectType1 =
                                    Hamta01Europabetikf01_SelectType().apply {
                                        name = "USER_ID"
                                        operator = ConditionType.EQ
                                        filter = userId
                                    }
                                hamta01Europabetikf01SelectType.add(selectType1)
                                val selectType2 =
                                    Hamta01Europabetikf01_SelectType().apply {
                                        name = "TIME_STAMP"
                                        operator = ConditionType.EQ
                                        filter = timestamp
                                    }
                                hamta01Europabetikf01SelectType.add(selectType2)
                                urval = hamta01Europabetikf01SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent
                dispatcher.linked?.onSignal(
                    Hamta01EuropabetikfRequest(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            // An e-invoice needs no request: its detail is built from the record it already holds
            // and is delivered at once.
            task is IkpTaskEInvoice -> {
                val sebTask = SebTask()
                sebTask.receiver = SebRecipient()
                sebTask.sender = SebRecipient()
                sebTask.masTable = task.masTable

                // The task's masTable must be a PCBW203, otherwise the cast throws.
                val pcbw = task.masTable as PCBW203
                sebTask.sender!!.accountNumber = pcbw.fromAccount!!
                // Dashes and dots are removed from the receiver account and the rest is
                // uppercased: 123-45.6 becomes 123456, and ab-1 becomes AB1.
                sebTask.receiver!!.accountNumber =
                    pcbw.toAccount().replace(Regex("[\\-\\.]"), "").uppercase(Locale.getDefault())
                sebTask.receiver!!.ocrNumber = pcbw.receiverReference

                // Only PG makes the receiver a pg receiver. Any other type makes it bg.
                if (pcbw.toAccountType.equals("PG")) {
                    sebTask.receiver!!.type = SebRecipientType.pg
                } else {
                    sebTask.receiver!!.type = SebRecipientType.bg
                }

                // The amount stays a number (the task's amount); the invoice's text is the task's
                // message.
                sebTask.amount = pcbw.amount
                sebTask.message = pcbw.description
                sebTask.ocrNumber = pcbw.ocrNumber

                val presenter = callbacks[(event as KeyedEvent).key]
                // The detail goes straight to the task presenter through notifyTaskError with no
                // error. A task of a class not listed above gets no answer, yet the state still
                // returns to idle.
                presenter?.notifyTaskError(null, sebTask)
            }
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Connects the dispatcher to the MAS transport. onStart subscribes and activates it, and
     * deactivate reverses both.
     */
    val masPart: MasLifecycleCallbacks = injector.getCreditAdapter()

    /**
     * Connects eInvoiceGateway to the second file service, attached and activated in onStart and
     * detached in deactivate.
     */
    val mas2Part: ActivationListener = injector.mas2Part()

    val _buntApi = callbacks

    lateinit var attestedState: AbstractDispatchStep

    /**
     * Event 69 in loggedIn. A signal error becomes lastError3 together with the HTTP status code.
     * The load cache and counters are cleared so the next load fetches the file lists again, and
     * the task presenter's view gets the error and the files of the answer.
     */
    fun handleAddPlotFileResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as AddPlotFileHttpResponse
        lastError3 = null
        val signalError = response.error
        if (signalError != null) {
            lastError3 = MasError.fromStatus(signalError, response.statusCode)
        }
        currentRequest = null
        activeTask = null
        requestState.let {
            it.reset()
            it.sentCount = 0
            it.failedCount = 0
            it.inProgress = false
        }
        refreshViews()
        _buntApi[response.client]?.let { listener ->
            listener.view?.onPlotFilesAdded(
                ErrorEvent(
                    lastError3,
                    10,
                    response.data?.files
                )
            )
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Event 53 or 61 in signing: the answer to a send file check, classic or ISO. It follows
     * onSignResponse, except that errors go to the task presenters and the login starts on the
     * task presenter under requestId.
     */
    fun handleBuntResult(event: DispatchEvent): DispatchResult {
        var signalError: SignalError? = null
        var payload: Any? = null
        var requestKey: String? = null
        var requestType: String? = null
        var requestDetail: String? = null
        var requestId: Int? = null

        val eventPayload = event.payload
        if (eventPayload is Kolla11Buntskickafilftg01Response) {
            signalError = eventPayload.error
            payload = eventPayload.response
            requestKey = eventPayload.status
            requestType = eventPayload.statusMessage
            requestDetail = eventPayload.requestId
            requestId = eventPayload.client
        }
        if (eventPayload is Kolla11BuntskickaisofilftgResponse) {
            signalError = eventPayload.error
            payload = eventPayload.data
            requestKey = eventPayload.status
            requestType = eventPayload.statusMessage
            requestDetail = eventPayload.requestId
            requestId = eventPayload.client
        }
        val isError: Boolean = MasErrorChecker.hasError(signalError, getKollaResultInfo(payload), getKollaException(payload), requestKey)
        if (isError) {
            val error = errorFactory.mapError(signalError, getKollaResultInfo(payload), getKollaException(payload), requestKey, requestType, requestDetail)
            authQueue.showOtpError(error, null, null, null, null)
            // The error goes to the presenter under the response's client, and the later login
            // starts under requestId.
            requestId?.let { _buntApi[it] }?.notifyLoginError(error, null)
            nextState = doneState
            return DispatchResult.dispatched
        }

        val loginMethod = SebLoginMethod.mbid
        if (sessionData.loginMethod == loginMethod) {
            _buntApi[this.requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, null, null)
            nextState = doneState
            return DispatchResult.dispatched
        }

        val pcbw: PCBW024? = getKollaPcbw(payload)
        val nonce = pcbw?.nonce
        val challenge = pcbw?.challenge

        if (lastError != null) {
            authQueue.showOtpError(lastError!!, null, nonce, challenge, null)
        } else {
            _buntApi[this.requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, nonce, challenge)
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Event 23 in loggedIn only confirms the idle state. In pendingMbidSign the same code cancels
     * a posted call.
     */
    fun finishDispatch(): DispatchResult {
        nextState = doneState
        return DispatchResult.dispatched
    }

    // MasServiceFacade interface

    override fun getHomeState(): ParentLinkedNode? {
        return dataSource
    }

    override fun getSettings(): OwnerLinkEndpoint {
        return dispatchPolicy
    }

    /**
     * The cards are the task presenters, so every broadcast (refreshViews and the -1 reports)
     * reaches callbacks' values.
     */
    override fun getCards(): Collection<AbstractLoginPresenter> {
        return _buntApi.values
    }

    /**
     * Links the dispatcher and the gateway before activating the transports, then runs the queue.
     * Events enqueued while running was false have waited in eventQueue until now.
     */
    override fun onStart() {
        masPart.onSubscribe(dispatcher)
        mas2Part.attach(eInvoiceGateway)
        masPart.onActivate()
        mas2Part.activate()
        running = true
        dispatchEvents()
    }

    /**
     * Unlinks the error forwarder that setForwarder linked, while the transports stay active.
     */
    override fun onPause() {
        errorFactory.unlink()
    }

    /**
     * With running false, dispatchEvents returns at once, so events keep queueing until the next
     * onStart. The queue is not cleared.
     */
    override fun deactivate() {
        running = false
        masPart.deactivate()
        mas2Part.deactivate()
        masPart.onUnsubscribe(dispatcher)
        mas2Part.detach(eInvoiceGateway)
    }

    /**
     * Event 38 in signing: the answer to the FTG bunt check. An error ends the flow. A status
     * starting with N outside attest executes at once without signing and waits in
     * pendingAutoSign. Otherwise the login starts on the attest or the task presenter according to
     * attest; for non-mbid logins a pending lastError is shown with the new challenge instead.
     */
    fun handleSignResult2(event: DispatchEvent): DispatchResult {
        cancelRequested = false
        val response = event.payload as Kolla11Buntftg01Response
        val payload: Kolla11Buntftg01RspD? = response.response
        val isError: Boolean = MasErrorChecker.hasError(response.error, payload?.service?.resultInfo, payload?.exception, response.status)

        if (isError) {
            val error = errorFactory.mapError(response.error, payload?.service?.resultInfo, payload?.exception, response.status, response.statusMessage, response.requestId)
            authQueue.showOtpError(error, null, null, null, null)
            if (attest) {
                attestApis[response.client]?.showError(error, null)
            } else {
                _buntApi[response.client]?.notifyRegistrationError(error, null)
            }
            nextState = doneState
            return DispatchResult.dispatched
        }

        val data = payload!!.service
        val pcbw = data!!.vodb!!.pcbw024!!
        val status = pcbw.status

        // In attest mode a status N does not skip signing.
        if (status.startsWith("N") && !attest) {
            // Status "N" outside attestation: send a Utfor11Buntftg01 request instead of logging in
            cancelRequested = true
            val buntRequest = Utfor11Buntftg01ReqD()
            buntRequest.setService(null)
            (_buntApi[requestId]?.getOpposite() as MasAdapterListener?)?.onExecutingWithoutSigning()
            dispatcher.sendBuntftg(buntRequest, 0, requestId)
            nextState = cancelledState
            return DispatchResult.dispatched
        }

        val loginMethod = SebLoginMethod.mbid
        if (sessionData.loginMethod == loginMethod) {
            if (attest) {
                attestApis[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, null, null)
            } else {
                _buntApi[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, null, null)
            }
            nextState = doneState
            return DispatchResult.dispatched
        }

        val nonce = pcbw.nonce
        val challenge = pcbw.challenge

        if (lastError != null) {
            authQueue.showOtpError(lastError!!, null, nonce, challenge, null)
        } else {
            if (attest) {
                attestApis[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, nonce, challenge)
            } else {
                _buntApi[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, nonce, challenge)
            }
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Event 67 in loggedIn, the plot details counterpart of handleIsoFileDetailsResponse. The two
     * handlers differ only in the response type they read.
     */
    fun handleGetPlotFileDetailsResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as MasIsoFileDetailsResponse
        lastError3 = null
        val signalError = response.error
        if (signalError != null) {
            lastError3 = MasError.fromStatus(signalError, response.statusCode)
        }
        _buntApi[response.client]?.let { listener: AbstractLoginPresenter ->
            (listener.getOpposite() as MasAdapterListener?)?.onTaskChanged(
                ErrorEvent(
                    lastError3,
                    12,
                    response.data
                )
            )
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Event 65 in loggedIn. A signal error is reported with the HTTP status code. The presenter's
     * opposite must be a MasAdapterListener or null, because of the as? cast.
     */
    fun handleIsoFileDetailsResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as IsoFileDetailsResponse
        lastError3 = null
        val signalError = response.error
        if (signalError != null) {
            lastError3 = MasError.fromStatus(signalError, response.statusCode)
        }
        _buntApi[response.client]?.let { listener: AbstractLoginPresenter ->
            (listener.getOpposite() as MasAdapterListener?)?.onTaskChanged(
                ErrorEvent(
                    lastError3,
                    12,
                    response.data
                )
            )
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Shared end of the private execute answers. With duplicate false, an error whose result code
     * is 2004 is dropped without any report, and other errors are shown and fail the task. With
     * duplicate true, every error is replaced by the default error and reported. A success
     * forwards the signal and completes the task with toIkpBunt.
     */
    fun handleUtforError(signalError: SignalError?, rsp: Utfor11Bunt01RspD?, requestKey: String?, requestType: String?, requestDetail: String?, duplicate: Boolean) {
        val isError: Boolean = MasErrorChecker.hasError(signalError, rsp?.resultInfo(), rsp?.exception, requestKey)
        if (isError) {
            var error = errorFactory.mapError(signalError, rsp?.resultInfo(), rsp?.exception, requestKey, requestType, requestDetail)
            error = if (duplicate) MasErrorChecker.defaultError() else error
            if (duplicate || !isDuplicate(rsp)) {
                authQueue.showOtpError(error, null, null, null, null)
                failTask(error)
            }
        } else {
            authQueue.forwardSignal(null)
            completeTask(rsp!!.toIkpBunt())
        }
    }

    /**
     * Sends the Skapa11Signera01 sign request through the linked listener. Its answer is event 39,
     * taken in pendingMbidSign or abortingMbidSign.
     */
    fun sendSignRequest() {
        val inner = Skapa11Signera01ReqD()
        inner.service = Skapa11Signera01_Service()
        dispatcher.linked?.onSignal(inner)
    }

    /**
     * Event 40 in stoppingMbidSign. A result code 2004 error is dropped here without a report.
     */
    fun handleUtforResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as ExecutePaymentResponse
        handleUtforError(response.error, response.data, response.status, response.statusMessage, response.requestId, false)
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * FTG counterpart of handleUtforError. It takes any Utfor data type through getResultInfo and
     * getUtforException, and builds the bunt with toIkfBunt.
     */
    fun handleError(signalError: SignalError?, payload: Any?, requestKey: String?, requestType: String?, requestDetail: String?, duplicate: Boolean) {
        val resultInfo = getResultInfo(payload)
        val exception = getUtforException(payload)
        val isError: Boolean = MasErrorChecker.hasError(signalError, resultInfo, exception, requestKey)
        if (isError) {
            var error = errorFactory.mapError(signalError, resultInfo, exception, requestKey, requestType, requestDetail)
            error = if (duplicate) MasErrorChecker.defaultError() else error
            if (duplicate || !isDuplicate(payload)) {
                authQueue.showOtpError(error, null, null, null, null)
                failTask(error)
            }
        } else {
            authQueue.forwardSignal(null)
            completeTask(toIkfBunt(payload!!))
        }
    }

    /**
     * Ends the running flow with the default error and returns to loggedIn.
     */
    fun failWithDefaultError(): DispatchResult {
        val error = MasErrorChecker.defaultError()
        failTask(error)
        nextState = doneState
        return DispatchResult.dispatched
    }

    lateinit var registrations: MasRegistry
    /** The e-invoice action is the e-invoice mode: a send (sendMode) pays, a delete (approveMode, tryDispatchUpdate) deletes. */
    val payAction: Int get() = sendMode

    // Key handed to the next registered task listener
    var nextCallbackId = 0
    var overviewData: AttestOverviewData? = null
    /**
     * The mode of the running e-invoice batch. sendEgfaktura compares it with payAction, which is
     * sendMode, to choose pay or delete.
     */
    val selectedAction: Int get() = eInvoiceMode
    var attestCounts: AttestCounts? = null
    val _attestApi = attestApis

    /**
     * Event 44 in loggedIn. The payment detail is built with createTask from the record and the
     * service reference, then stamped with the requesting task's user id and timestamp, which
     * dispatch carried in the request. The error or the task goes to the presenter under the
     * response's client through notifyTaskError.
     */
    fun handleBetalningResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as Hamta01Betalning02Response
        var task: SebTask? = null
        lastError = null
        if (MasErrorChecker.hasError(
                response.error,
                response.responseData?.service?.resultInfo,
                response.responseData?.exception,
                response.status
            )
        ) {
            lastError = errorFactory.mapError(
                response.error,
                response.responseData?.service?.resultInfo,
                response.responseData?.exception,
                response.status,
                response.statusMessage,
                response.requestId
            )
        } else {
            val service = response.responseData!!.service!!
            val record = service.vodb!!.record!!
            task = Hamta01Betalning02RspD.createTask(record, service.serviceInfo!!.reference!!)
            val buntTask = response.task
            task.ownerUserId = buntTask.userId!!
            task.timestamp = buntTask.timestamp!!
        }
        callbacks[response.client]?.notifyTaskError(lastError, task)
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Event 41, 58, 59, 62 or 63 in stoppingMbidSign. The status, message and request id are
     * required: their !! throws for a payload outside the five types or when any of them is null.
     */
    fun handleBuntResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload
        var data: Any?
        var error: SignalError?
        var serviceName: String?
        var serviceVersion: String?
        var messageId: String?
        if (response is Utfor11Buntftg01Response) {
            data = response.responseData
            serviceName = response.status
            serviceVersion = response.statusMessage
            messageId = response.requestId
            error = response.error
        } else {
            data = null
            error = null
            serviceName = null
            serviceVersion = null
            messageId = null
        }
        if (response is Utfor11Buntskickafilftg01Response) {
            data = response.responseData
            serviceName = response.status
            serviceVersion = response.statusMessage
            messageId = response.requestId
            error = response.error
        }
        if (response is BundleExecutionResponse) {
            data = response.data
            serviceName = response.status
            serviceVersion = response.statusMessage
            messageId = response.requestId
            error = response.error
        }
        if (response is Utfor11BuntskickaisofilftgResponse) {
            data = response.responseData
            serviceName = response.status
            serviceVersion = response.statusMessage
            messageId = response.requestId
            error = response.error
        }
        if (response is Utfor11Buntattfilftg01Response) {
            data = response.data
            serviceName = response.status
            serviceVersion = response.statusMessage
            messageId = response.requestId
            error = response.error
        }
        handleError(error, data, serviceName!!, serviceVersion!!, messageId!!, false)
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun addCardListener(opposite: ChildContainerNode) {
        dataSource.linkOpposite(opposite, true)
    }

    fun handleEurobetalningResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as Hamta01EurobetalningResponse
        var task: SebTask? = null
        lastError = null
        if (MasErrorChecker.hasError(
                response.error,
                response.responseData?.service?.resultInfo,
                response.responseData?.exception,
                response.status
            )
        ) {
            lastError = errorFactory.mapError(
                response.error,
                response.responseData?.service?.resultInfo,
                response.responseData?.exception,
                response.status,
                response.statusMessage,
                response.requestId
            )
        } else {
            val data = response.responseData!!
            task = SebTask()
            task.receiver = SebRecipient()
            task.sender = SebRecipient()
            val service = data.service!!
            val record = service.vodb!!.record!!
            task.masTable = record
            task.sender!!.accountNumber = record.fromAccount
            task.receiver!!.accountNumber = record.toAccount
            task.currencyCode = record.currency
            // The amount arrives as text here. handleEuroverforResponse takes record.amount as it
            // is.
            task.amount = Formats.parseAmount(record.amountText)
            task.message = record.messageLine1 ?: ""
            val messageLine2 = record.messageLine2
            if (messageLine2 != null) {
                task.message = "${task.message}$messageLine2"
            }
            val messageLine3 = record.messageLine3
            if (messageLine3 != null) {
                task.message = "${task.message}$messageLine3"
            }
            val messageLine4 = record.messageLine4
            if (messageLine4 != null) {
                task.message = "${task.message}$messageLine4"
            }
            task.date = Formats.getInstance().parseIsoDate(record.paymentDate)
            task.serviceReference = service.serviceInfo!!.reference!!
            val buntTask = response.task
            task.ownerUserId = buntTask.userId!!
            task.timestamp = buntTask.timestamp!!
        }
        callbacks[response.client]?.notifyTaskError(lastError, task)
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Sends one e-invoice with the status for the current mode and removes its id from orderIds.
     * sendMode gives pay (status 2); approveMode and the delete batch's mode 0 both give delete
     * (status 4). The status is written into the invoice's own PCBW203 record, which is sent as
     * the only record. The answer is event 29 in pendingEInvoiceUpdate.
     */
    fun sendEgfaktura(invoice: IkpTaskEInvoice, requestId: Int) {
        val request = SkickaEgfaktura01ReqD()
        val delete = SebEInvoiceState.delete
        val state = if (selectedAction == payAction) {
            SebEInvoiceState.pay
        } else {
            delete
        }
        orderIds.remove(invoice.getId())
        request.request = SkickaEgfaktura01_Service()
        val vodb = SkickaEgfaktura01_VODB()
        val pcbw = invoice.sourceRecord as PCBW203
        // Status code sent to the service for the chosen invoice state
        if (state == SebEInvoiceState.waiting) {
            pcbw.statusCode = "1"
        } else if (state == SebEInvoiceState.pay) {
            pcbw.statusCode = "2"
        } else if (state == delete) {
            pcbw.statusCode = "4"
        } else {
            pcbw.statusCode = "0"
        }
        val pcbw1 = invoice.sourceRecord as PCBW203
        val list = ArrayList<PCBW203>()
        vodb.records = list
        list.add(pcbw1)
        request.request.vodb = vodb
        dispatcher2.linked?.onSignal(SkickaEgfaktura01Request(request, requestId))
    }

    override fun setForwarder(opposite: MasErrorForwarderAlt) {
        errorFactory.linkOpposite(opposite, true)
    }

    /**
     * Event 48 in loggedIn: SEPA payment details, built like the EUR payment but with a single
     * message field.
     */
    fun handleEuropabetIkfResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as Hamta01Europabetikf01Response
        var task: SebTask? = null
        lastError = null
        if (MasErrorChecker.hasError(
                response.error,
                response.data?.service?.resultInfo,
                response.data?.exception,
                response.status
            )
        ) {
            lastError = errorFactory.mapError(
                response.error,
                response.data?.service?.resultInfo,
                response.data?.exception,
                response.status,
                response.statusMessage,
                response.requestId
            )
        } else {
            val data = response.data!!
            task = SebTask()
            task.receiver = SebRecipient()
            task.sender = SebRecipient()
            val service = data.service!!
            val record = service.vodb!!.record!!
            task.masTable = record
            task.sender!!.accountNumber = record.fromAccount
            task.currencyCode = record.currency
            task.date = Formats.getInstance().parseIsoDate(record.paymentDate)
            task.receiver!!.accountNumber = record.toAccount
            task.amount = Formats.parseAmount(record.amountText)
            task.message = record.message
            task.serviceReference = service.serviceInfo!!.reference!!
            val buntTask = response.task
            task.ownerUserId = buntTask.userId!!
            task.timestamp = buntTask.timestamp!!
        }
        callbacks[response.client]?.notifyTaskError(lastError, task)
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Waits for event 19 in loggedIn like the other OTP calls, then verifies the code with
     * otpAdapter and returns its result.
     */
    suspend fun verifyOtp(otp: String) = onSuspendingEvent(Unit, 19) {
        val wrapper = otpAdapter.verifyOtp(otp)
        // attestable is set only when error is null. Nothing in this class sets it back to false.
        if (wrapper.error == null) {
            attestable = true
        }
        wrapper
    }

    /**
     * Registers a task presenter under the next id from nextCallbackId. The id is stored in the
     * presenter's retryCount and sent as the key of every event it enqueues, which is how answers
     * find their way back to it. clearState removes it again.
     */
    override fun addAccountListener(opposite: AbstractTaskPresenter) {
        val listener: AbstractLoginPresenter = TaskListener()
        val id = nextCallbackId
        nextCallbackId = id + 1
        listener.retryCount = id
        callbacks[id] = listener
        listener.linkOpposite(opposite, true)
    }

    /**
     * Event 50 in loggedIn: EUR transfer details. The amount is taken as it is, and for an
     * IkfTaskInternalEurTransfer the receiver is marked as the customer's own account.
     */
    fun handleEuroverforResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as Hamta01Euroverfor01Response
        var task: SebTask? = null
        lastError = null
        if (MasErrorChecker.hasError(
                response.error,
                response.data?.service?.resultInfo,
                response.data?.exception,
                response.status
            )
        ) {
            lastError = errorFactory.mapError(
                response.error,
                response.data?.service?.resultInfo,
                response.data?.exception,
                response.status,
                response.statusMessage,
                response.requestId
            )
        } else {
            val data = response.data!!
            task = SebTask()
            task.receiver = SebRecipient()
            task.sender = SebRecipient()
            val service = data.service!!
            val record = service.vodb!!.record!!
            task.masTable = record
            task.sender!!.accountNumber = record.fromAccount
            task.receiver!!.accountNumber = record.toAccount
            task.receiver!!.name = record.recipientName
            task.currencyCode = record.currency
            task.amount = record.amount
            task.date = Formats.getInstance().parseIsoDate(record.paymentDate)
            task.serviceReference = service.serviceInfo!!.reference!!
            val buntTask = response.task
            task.ownerUserId = buntTask.userId!!
            task.timestamp = buntTask.timestamp!!
            if (buntTask is IkfTaskInternalEurTransfer) {
                task.receiver!!.type = SebRecipientType.ownAccount
            }
        }
        callbacks[response.client]?.notifyTaskError(lastError, task)
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun getTransactions(): Collection<AbstractMasPresenter> =
        _attestApi.values

    val loginPresenter: AbstractOtpPresenter get() = authQueue
    val buntPresenter: AbstractOtpPresenter get() = authQueue
    lateinit var pollState: DispatchState
    lateinit var pendingState: DispatchState
    lateinit var suspendedState: DispatchState

    var retryCount: Int = 0
    var cachedError: MasError? = null
    var currentJob: WorkHandle? = null
    var pollJob: WorkHandle? = null
    var pendingRequests: Int = 0
    var loginError: MasError? = null
    var pollError: MasError? = null
    var completedRequests: Int = 0

    /**
     * Event 49 in loggedIn: foreign payment details. The recipient name is read with !!, so it
     * must not be null, and an empty name falls back to the recipient account.
     */
    fun handleNormalPayment(event: DispatchEvent): DispatchResult {
        val info = event.payload as Hamta01Normalbetikf01Response
        var recipient: SebTask? = null
        lastError3 = null

        val response2 = info.response
        if (MasErrorChecker.hasError(info.error, response2?.service?.resultInfo, response2?.exception, info.status)) {
            val result = info.response
            lastError3 = errorFactory.mapError(info.error, result?.service?.resultInfo, result?.exception, info.status, info.statusMessage, info.requestId)
        } else {
            val result = info.response!!
            recipient = SebTask()
            recipient.receiver = SebRecipient()
            recipient.sender = SebRecipient()
            val service = result.service!!
            val payment = service.vodb!!.payment!!
            recipient.masTable = payment
            recipient.receiver!!.name = payment.recipientName
            // Fall back to the account when the recipient has no name
            if (recipient.receiver!!.name!!.length == 0) {
                recipient.receiver!!.name = payment.recipientAccount
            }
            recipient.amount = payment.amount
            recipient.message = payment.message
            recipient.date = Formats.getInstance().parseIsoDate(payment.paymentDate)
            recipient.sender!!.name = payment.senderAccount
            recipient.ocrNumber = payment.reference
            recipient.serviceName = service.serviceInfo!!.serviceName!!
            val task = info.task
            recipient.ownerUserId = task.userId!!
            recipient.timestamp = task.timestamp!!
        }

        val client = callbacks[info.client]
        client?.notifyTaskError(lastError3, recipient)
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun getTaskState(): BackReferenceEndpoint {
        return emptyAdapter
    }

    /**
     * Event 42 in loggedIn: SEK transfer details, built by GetTransferMessage. A transfer
     * requested for an IkfTaskInternalSekTransfer gets ownAccount as its receiver type.
     */
    fun handleOverfor(event: DispatchEvent): DispatchResult {
        val info = event.payload as OverforResult
        var sebTask: SebTask? = null
        lastError3 = null

        val response2 = info.data
        if (MasErrorChecker.hasError(info.error, response2?.service?.resultInfo, response2?.exception, info.status)) {
            val result = info.data
            lastError3 = errorFactory.mapError(info.error, result?.service?.resultInfo, result?.exception, info.status, info.statusMessage, info.requestId)
        } else {
            val response3 = info.data!!
            val service = response3.service!!
            val transfer = service.vodb!!.transfer!!
            sebTask = Hamta01Overfor02RspD.GetTransferMessage(transfer, service.serviceInfo!!.serviceName!!)
            val task = info.task
            sebTask.ownerUserId = task.userId!!
            sebTask.timestamp = task.timestamp!!
            if (task is IkfTaskInternalSekTransfer) {
                sebTask.receiver!!.type = SebRecipientType.ownAccount
            }
        }

        val client = callbacks[info.client]
        client?.notifyTaskError(lastError3, sebTask)
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Registers an attest presenter under the next value of the adapter's retryCount counter and
     * stores that value as the presenter's key.
     */
    override fun addBuntListener(opposite: AccountEventAdapter) {
        val listener: AbstractMasPresenter = RegistrarListener()
        val id = retryCount
        retryCount = id + 1
        listener.retryCount = id
        attestApis[id] = listener
        listener.linkOpposite(opposite, true)
    }

    /**
     * Event 46 in loggedIn: pg account details. The trimmed account name becomes the sender name,
     * and the formatted account number becomes the receiver name.
     */
    fun handlePostgiro(event: DispatchEvent): DispatchResult {
        val info = event.payload as PostgiroResult
        var recipient: SebTask? = null
        lastError3 = null

        val response2 = info.data
        if (MasErrorChecker.hasError(info.error, response2?.service?.resultInfo, response2?.exception, info.status)) {
            val result = info.data
            lastError3 = errorFactory.mapError(info.error, result?.service?.resultInfo, result?.exception, info.status, info.statusMessage, info.requestId)
        } else {
            val result = info.data!!
            recipient = SebTask()
            recipient.receiver = SebRecipient()
            recipient.sender = SebRecipient()
            val service = result.service!!
            val account = service.vodb!!.account!!
            recipient.masTable = account
            recipient.sender!!.name = account.name.trim()
            recipient.receiver!!.name = BankFormats.AccountFormats.formatAccountNumber(account.accountNumber)
            recipient.amount = account.amount
            recipient.serviceName = service.serviceInfo!!.serviceName!!
            val task = info.task
            recipient.ownerUserId = task.userId!!
            recipient.timestamp = task.timestamp!!
        }

        val client = callbacks[info.client]
        client?.notifyTaskError(lastError3, recipient)
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun addTransferListener(listener: ReferenceEndpoint) {
        emptyAdapter.linkOpposite(listener, true)
    }

    /**
     * Event 45 in loggedIn: the attested SEK payment's details. They are built with createTask
     * like in handleBetalningResponse, but from the payment record and the service name, and the
     * error goes to lastError3 instead of lastError.
     */
    fun handleBetalning(event: DispatchEvent): DispatchResult {
        val info = event.payload as Hamta02Betalning02Response
        var recipient: SebTask? = null
        lastError3 = null

        val response2 = info.data
        if (MasErrorChecker.hasError(info.error, response2?.service?.resultInfo, response2?.exception, info.status)) {
            val result = info.data
            lastError3 = errorFactory.mapError(info.error, result?.service?.resultInfo, result?.exception, info.status, info.statusMessage, info.requestId)
        } else {
            val result = info.data!!
            val service = result.service!!
            val payment = service.vodb!!.payment!!
            recipient = Hamta01Betalning02RspD.createTask(payment, service.serviceInfo!!.serviceName!!)
            val task = info.task
            recipient.ownerUserId = task.userId!!
            recipient.timestamp = task.timestamp!!
        }

        val client = callbacks[info.client]
        client?.notifyTaskError(lastError3, recipient)
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun setAuthListener(listener: AuthServiceFragment.AuthCallback?) {
        // The auth screen's listener is linked with the signing presenter, as the other listeners are; null (the screen
        // done with its progress) unlinks it.
        if (listener == null) loginPresenter.unlink() else loginPresenter.linkOpposite(listener, true)
    }

    /**
     * Event 43 in loggedIn: attested SEK transfer details. Unlike handleOverfor it never marks the
     * receiver as own account, and it finds the presenter by clientId.
     */
    fun handleOverfor2(event: DispatchEvent): DispatchResult {
        val info = event.payload as TransferResponse
        var sebTask: SebTask? = null
        lastError3 = null

        val response2 = info.data
        if (MasErrorChecker.hasError(info.error, response2?.service?.resultInfo, response2?.exception, info.status)) {
            val result = info.data
            lastError3 = errorFactory.mapError(info.error, result?.service?.resultInfo, result?.exception, info.status, info.statusMessage, info.requestId)
        } else {
            val result = info.data!!
            val service = result.service!!
            val transfer = service.vodb!!.transfer!!
            sebTask = Hamta01Overfor02RspD.GetTransferMessage(transfer, service.serviceInfo!!.serviceName!!)
            val task = info.task
            sebTask.ownerUserId = task.userId!!
            sebTask.timestamp = task.timestamp!!
        }

        val client = callbacks[info.clientId]
        client?.notifyTaskError(lastError3, sebTask)
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun getBuntState(): AbstractOtpPresenter {
        return buntPresenter
    }

    /**
     * Event 51 in loggedIn. Each segment is paired with every row that has the same segment
     * number, so the contents come out grouped by segment, in segment order. Example: segments 1
     * and 2 with rows (1,a), (2,b), (1,c) give (1,a), (1,c), (2,b). Rows of unlisted segments are
     * dropped, and fileInfo!! requires file info whenever a pair is found.
     */
    fun handleFileInfo(event: DispatchEvent): DispatchResult {
        val info = event.payload as FetchFileInfoResponse
        lastError3 = null
        var files = ArrayList<MasFileContent>()

        val response2 = info.data
        if (MasErrorChecker.hasError(info.error, response2?.service?.resultInfo, response2?.exception, info.status)) {
            val result = info.data
            lastError3 = errorFactory.mapError(info.error, result?.service?.resultInfo, result?.exception, info.status, info.statusMessage, info.requestId)
        } else {
            val result = info.data!!
            val file = info.file
            files = ArrayList()
            val service = result.service
            if (service?.vodb?.segments != null) {
                // Pair each segment with the rows that belong to it
                for (segment in service.vodb!!.segments!!) {
                    val segmentNumber = segment.segmentNumber
                    val vodb = service.vodb
                    if (vodb?.rows != null) {
                        for (row in vodb!!.rows!!) {
                            if (segmentNumber == row.segmentNumber) {
                                val content = MasFileContent()
                                val fileInfo = service.vodb!!.fileInfo!!
                                content.file = file
                                content.segment = segment
                                content.row = row
                                content.fileInfo = fileInfo
                                files.add(content)
                            }
                        }
                    }
                }
            }
        }

        val client = callbacks[info.clientId]
        if (client != null) {
            val errorMessage = lastError3
            val contents = files
            // The error and list are copied into locals before posting to the UI thread, so a
            // later handler that resets lastError3 cannot change what this client receives. If the
            // client has no view, the result is dropped.
            // The file content list's callback reads the error first and the list after it.
            client.view?.let { view ->
                Handler(Looper.getMainLooper()).post { view.onFileContentsLoaded(androidx.appcompat.widget.BackendResult(errorMessage, 16, contents)) }
            }
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun addSettingsListener(listener: TransactionEventAdapter) {
        loginPresenter.linkOpposite(listener, true)
    }

    /**
     * Both are fixed at 0. handleEInvoiceSend copies retryDelayMs into currentState.
     */
    val maxRetries: Int = 0
    val retryDelayMs: Int = 0
    val emptyAdapter = MasEmptyAdapter()

    /**
     * Error of the last file delete, task update or attest task update answer. Each of those
     * handlers resets it at the start.
     */
    var currentError: MasError? = null
    /** Attest task updates answer the attest listener whose key the update event carried. */
    val attestCallbacks: LinkedHashMap<Int, AbstractMasPresenter> get() = attestApis

    /**
     * Handles the response of a file deletion and reports the deleted and the
     * not deleted files to the waiting listener.
     */
    fun handleDeleteFilesResponse(event: DispatchEvent): DispatchResult {
        // Event 57 in loggedIn, the answer to the combined MAS file delete sent by deleteFiles.
        val response = event.payload as Tabort11FilerftgResponse
        currentError = null
        val deleted = ArrayList<String?>()
        val notDeleted = ArrayList<String?>()
        val data = response.responseData
        if (MasErrorChecker.hasError(response.error, data?.service?.resultInfo, data?.exception, response.status)) {
            val errorData = response.responseData
            currentError = errorFactory.mapError(
                response.error,
                errorData?.service?.resultInfo,
                errorData?.exception,
                response.status,
                response.statusMessage,
                response.requestId
            )
        } else {
            // Either list may be absent in a successful answer, and a missing list leaves its side
            // empty.
            if (response.responseData!!.service!!.vodb!!.deleted != null) {
                for (item in response.responseData!!.service!!.vodb!!.deleted!!) {
                    deleted.add(item.fileId)
                }
            }
            if (response.responseData!!.service!!.vodb!!.notDeleted != null) {
                for (item in response.responseData!!.service!!.vodb!!.notDeleted!!) {
                    notDeleted.add(item.fileId)
                }
            }
        }
        currentRequest = null
        activeTask = null
        val counts = requestState
        counts.reset()
        counts.sentCount = 0
        counts.failedCount = 0
        counts.inProgress = false
        refreshViews()
        val ref = callbacks[response.client]
        if (ref != null) {
            val error = currentError
            val listener = ref.view
            if (listener != null) {
                listener.onFilesDeleted(ListResult(error, deleted, notDeleted, 1))
            }
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun removeBuntListener(opposite: AccountEventAdapter) {
        DispatchUtils.unlink(opposite)
    }

    /**
     * Handles the response of an attest task update. An error without a code,
     * or with the code PCB03A3, is not reported.
     */
    fun handleUpdateAttestTaskResponse(event: DispatchEvent): DispatchResult {
        // Event 35 in loggedIn. Unlike handleUpdateTaskResponse it keeps activeTask and clears
        // only the send counters, so the loaded bunt is not fetched again.
        val response = event.payload as UpdateAttestTaskResponse
        currentError = null
        val data = response.data
        if (MasErrorChecker.hasError(response.error, data?.service?.resultInfo, data?.exception, response.status)) {
            val errorData = response.data
            val error = errorFactory.mapError(
                response.error,
                errorData?.service?.resultInfo,
                errorData?.exception,
                response.status,
                response.statusMessage,
                response.requestId
            )
            currentError = error
            // error!! assumes mapError returned an error. The code is trimmed first, so PCB03A3
            // followed by spaces is dropped as well.
            val code = error!!.code?.trim()
            if (code.isNullOrEmpty() || code == "PCB03A3") {
                currentError = null
            }
        }
        currentRequest = null
        val counts = requestState
        counts.sentCount = 0
        counts.failedCount = 0
        counts.inProgress = false
        refreshViews()
        val ref = attestCallbacks[response.client]
        if (ref != null) {
            val error = currentError
            val listener = ref.view
            if (listener != null) {
                listener.onAttestTaskUpdated(error)
            }
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun removeAccountListener(opposite: AbstractTaskPresenter) {
        DispatchUtils.unlink(opposite)
    }

    /**
     * Handles the response of a task update.
     */
    fun handleUpdateTaskResponse(event: DispatchEvent): DispatchResult {
        // Event 36 in loggedIn, the answer to tryDispatchUpdate's task update. Clearing activeTask
        // makes the next load fetch the changed bunt.
        val response = event.payload as UpdateTaskResponse
        currentError = null
        val data = response.data
        if (MasErrorChecker.hasError(response.error, data?.service?.resultInfo, data?.exception, response.status)) {
            val errorData = response.data
            currentError = errorFactory.mapError(
                response.error,
                errorData?.service?.resultInfo,
                errorData?.exception,
                response.status,
                response.statusMessage,
                response.requestId
            )
        }
        activeTask = null
        requestState.reset()
        refreshViews()
        val ref = callbacks[response.client]
        if (ref != null) {
            val error = currentError
            // If the listener has no view, nothing is reported, but the state has already been reset.
            val listener = ref.getOpposite() as MasAdapterListener?
            if (listener != null) {
                listener.showMasError(error)
            }
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun setActivityListener(callback: AbstractBankActivity.RolePickCallback?) {
        DispatchUtils.unlink(emptyAdapter)
    }

    /**
     * Sends the selected e-invoices of the active bunt, or reports an error
     * when there is no active bunt.
     */
    fun handleEInvoiceSend(event: DispatchEvent): DispatchResult {
        // Event 12 in loggedIn. The selected e-invoices are sent one after the other in orderIds
        // order, not bunt order: orderIds [b, a] sends b first. Ids that match no e-invoice are
        // skipped, but at least one must match, because ordered[0] is sent at once.
        currentState = retryDelayMs
        val invoice = activeTask
        // With no active bunt nothing is sent. The listener receives an unknown-code error through
        // onEInvoicesSent, and the handler still moves to finishState.
        if (invoice == null) {
            val error = SignalError().also {
                it.code = SignalErrorCode.unknown
                it.message = "Det gick inte att skicka dina e-fakturor. Försök igen."
            }
            val adapter = callbacks[(event as KeyedEvent).key]
            if (adapter != null) {
                val masError = MasError.fromSignal(error)
                val listener = adapter.view
                if (listener != null) {
                    listener.onEInvoicesSent(masError)
                }
            }
        } else {
            val iKPBunt = invoice as IkpBunt
            val ordered = ArrayList<IkpTaskEInvoice>()
            for (id in orderIds) {
                for (eInvoice in iKPBunt.eInvoiceTasks) {
                    if (id == eInvoice.getId()) {
                        ordered.add(eInvoice)
                    }
                }
            }
            orderIds.clear()
            eInvoiceMode = sendMode
            setEInvoices(ordered)
            sendEgfaktura(ordered[0], (event as KeyedEvent).key)
        }
        // After a send, the state that takes the e-invoice answer (event 29) sends the rest.
        nextState = if (invoice == null) finishState else eInvoiceSendState
        return DispatchResult.dispatched
    }

    override fun addProfileListener(opposite: SourceEndpoint) {
        dispatchPolicy.linkOpposite(opposite, true)
    }

    /**
     * Starts the signing process.
     */
    fun startSigning(): DispatchResult {
        // Event 21 in loggedIn. signFiles(1) sends the unsigned execute, and the adapter waits in
        // pendingMbidSign, where the answer may post further retries or polls.
        signFiles(1)
        nextState = waitState
        return DispatchResult.dispatched
    }

    /**
     * Handles the sign response by failing the task with an unknown error.
     * @param event the dispatched event carrying the response
     */
    fun handleSkapaSignResponse(event: DispatchEvent): DispatchResult {
        // Event 39 in abortingMbidSign. The cast checks only the payload's type; the flow ends
        // with the unknown error whatever the answer holds.
        val masResponse = event.payload as SignResponse
        val error = MasErrorChecker.unknownError()
        failTask(error)
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Handles a registrar update: sends the files of the given registrar for attestation.
     * @param event the dispatched event carrying the registrar
     */
    fun handleRegistrarUpdate(event: DispatchEvent): DispatchResult {
        // Event 3 in loggedIn: a non-file attest check for one registrar. sendFiles then sends the
        // Buntftg check with authorizer type A, and the answer arrives in signing.
        val tasks = event.payload as IkfRegistrar
        setCurrentId((event as KeyedEvent).key)
        fileBased = false
        attest = true
        registrar = tasks
        sendFiles()
        nextState = attestWaitState
        return DispatchResult.dispatched
    }

    /**
     * Handles the response of an executed bunt.
     *
     * @param event the dispatched event carrying the response
     */
    fun handleUtforBuntResponse(event: DispatchEvent): DispatchResult {
        // Event 40 in abortingMbidSign. With duplicate true, any error becomes the default error
        // and always ends the flow.
        val response = event.payload as ExecutePaymentResponse
        val error = response.error
        val data = response.data
        val status = response.status
        val statusMessage = response.statusMessage
        val requestId = response.requestId

        handleUtforError(error, data, status, statusMessage, requestId, true)

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Handles attest-files request from the caller.
     */
    fun handleAttestFilesRequest(event: DispatchEvent): DispatchResult {
        // Event 4 in loggedIn. The request's files replace files, so their first file's type
        // chooses the ISO or the classic attest check.
        val request = event.payload as AttestFilesReq
        setCurrentId((event as KeyedEvent).key)
        fileBased = true
        attest = true
        // Set the files that should be transferred
        files = request.files
        sendFiles()
        nextState = attestWaitState
        return DispatchResult.dispatched
    }

    /**
     * Handles a response from one of the Bunt services.
     * Extracts the error and body fields and passes them to [handleError].
     */
    fun handleBundleResponse(event: DispatchEvent): DispatchResult {
        // Event 41, 58, 59, 62 or 63 in abortingMbidSign. A payload outside the five types leaves
        // status null, and the !! then throws.
        val response = event.payload

        var data: Any? = null
        var status: String? = null
        var statusMessage: String? = null
        var requestId: String? = null
        var error: SignalError? = null

        when (response) {
            is Utfor11Buntftg01Response -> {
                data = response.responseData
                status = response.status
                statusMessage = response.statusMessage
                requestId = response.requestId
                error = response.error
            }

            is Utfor11Buntskickafilftg01Response -> {
                data = response.responseData
                status = response.status
                statusMessage = response.statusMessage
                requestId = response.requestId
                error = response.error
            }

            is Utfor11Buntattfilftg01Response -> {
                data = response.data
                status = response.status
                statusMessage = response.statusMessage
                requestId = response.requestId
                error = response.error
            }

            is Utfor11BuntskickaisofilftgResponse -> {
                data = response.responseData
                status = response.status
                statusMessage = response.statusMessage
                requestId = response.requestId
                error = response.error
            }

            is BundleExecutionResponse -> {
                data = response.data
                status = response.status
                statusMessage = response.statusMessage
                requestId = response.requestId
                error = response.error
            }
        }

        handleError(error, data, status!!, statusMessage!!, requestId!!, true)

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Handles send-files request from the caller.
     */
    fun handleSendFilesRequest(event: DispatchEvent): DispatchResult {
        // Event 9 in loggedIn: the send variant of the file check, chosen like the attest variant
        // by the first file's type.
        val request = event.payload as SendFilesReq
        setCurrentId((event as KeyedEvent).key)
        fileBased = true
        attest = false
        // Set the files that should be transferred
        files = request.files
        // Start sending process
        sendFiles()
        nextState = attestWaitState
        return DispatchResult.dispatched
    }

    /**
     * 0x4e is 78, so this queues the same end-of-load event as finishRequest, taken by
     * handleRequestFinished in loadBunt or by fetchBunt.
     */
    fun enqueueSubscription(key: Int) {
        enqueueEvent(ListenerSubscription(key, 0x4e, null))
    }

    /**
     * Adds the event at the tail and tries to dispatch at once. When called from inside a handler,
     * dispatchEvents returns without doing anything because dispatching is set, and the new event
     * is taken in the next round of the loop already running.
     */
    fun enqueueEvent(event: DispatchEvent) {
        eventQueue.add(event)
        dispatchEvents()
    }

    var deleteError: MasError? = null
    var selectedRegistrar: IkfRegistrar? = null
    var scope: kotlinx.coroutines.Job? = null
    var reloadPending = false
    /**
     * True while dispatchEvents runs a round, and left true after a suspended result. It is what
     * stops the calls from enqueueEvent inside handlers from starting a nested round.
     */
    var dispatching = false

    /** Runs the events that queued up while a suspending call held the dispatch. */
    fun drainEventQueue() {
        dispatching = false
        dispatchEvents()
    }
    var started = false
    var attestListError: MasError? = null
    /**
     * The last attest overview loaded without error. Event 76 hands it out without reloading
     * unless forceReload is set.
     */
    var attestOverview: AttestOverviewData? = null
    /**
     * The overview being built by the current attest load, through events 34, 56 and 64 in states
     * 4 to 6. It stays lateinit until the first event 76 that reloads.
     */
    lateinit var transientRegistrar: AttestOverviewData
    /**
     * Mode of the running e-invoice batch: 0 for the delete batch of event 11, sendMode from
     * handleEInvoiceSend, approveMode from tryDispatchUpdate. It decides both the status sent and
     * how the final answer is reported.
     */
    var eInvoiceMode = 0
    var eInvoiceError: MasError? = null
    var pendingAttest: AttestSelection? = null
    /**
     * The ISO file list is one of the load's answers, so it counts down the same pendingCount as
     * the other lists; the last answer to arrive completes the load.
     */
    var pendingIsoFileRequests: Int
        get() = pendingCount
        set(value) { pendingCount = value }

    /**
     * Hands the attest overview, or the error of its load, to the attest listener that asked for it;
     * a load the adapter started itself (-1) has none.
     */
    fun deliverAttestOverview(requestId: Int, error: MasError?, overview: AttestOverviewData?) {
        attestApis[requestId]?.view?.onAttestOverviewLoaded(androidx.compose.material.ripple.MasResult(error, 7, overview))
    }

    /**
     * The answer to deleting one ISO or plot file goes to the asking task listener's view as the
     * MAS file deletes do (handleDeleteFilesResponse): the file's id in the deleted list, or, with
     * the error, in the list of files not deleted.
     */
    fun onFileDeleted(client: Int, error: SignalError?, file: MasFile) {
        val masError = error?.let { MasError.fromSignal(it) }
        val deleted = ArrayList<String?>()
        val notDeleted = ArrayList<String?>()
        (if (masError == null) deleted else notDeleted).add(file.fileId)
        refreshViews()
        callbacks[client]?.view?.onFilesDeleted(ListResult(masError, deleted, notDeleted, 1))
    }

    /** The counts were dropped: each task listener's view is told to refresh, which asks for them again. */
    fun onCountsReset() {
        for (observer in attestObservers.values) {
            observer.view?.onRefreshDone()
        }
    }
    var currentRegistrar: IkfRegistrar? = null
    var updateError: MasError? = null
    /**
     * Counts shown for bunts and files. They are filled from the session in loggedOut or from
     * notification names in pendingBuntCount, extended with the ISO files in
     * pendingIsoFilesBuntCount, and updated from a finished attest overview. hasBuntData and
     * hasAttestData say which parts are valid.
     */
    var counts = AttestCounts()
    /**
     * The e-invoices of the running batch. The head is the one whose answer is awaited, and branch
     * 7 removes it when event 29 arrives.
     */
    val eInvoiceQueue: ArrayList<IkpTaskEInvoice> = ArrayList()

    /** The e-invoices to send one after the other, replacing what was queued before. */
    fun setEInvoices(list: List<IkpTaskEInvoice>) {
        eInvoiceQueue.clear()
        eInvoiceQueue.addAll(list)
    }
    /**
     * The modes are compared by value in sendEgfaktura and in the event 29 branch.
     */
    val sendMode: Int = 1
    val approveMode: Int = 2
    lateinit var isoFileStore: IsoFileStore
    lateinit var context: AdapterContext
    /**
     * The queue that dispatchEvents scans, head first, under the current state. Events that no
     * state has taken yet stay in it from round to round.
     */
    val eventQueue: LinkedList<DispatchEvent> = LinkedList()
    /** The counts and e-invoice answers go to the task listeners, under the keys their events carry. */
    val attestObservers: LinkedHashMap<Int, AbstractLoginPresenter> get() = callbacks
    /**
     * Role names for the two senders: MAS requests go through dispatcher's linked listener, and
     * requests to the second file service go through eInvoiceGateway's sender.
     */
    val fileApiHandler: BuntLinkListener get() = eInvoiceGateway
    val taskApiHandler: BuntSignalListener get() = dispatcher
    val signApiHandler: BuntSignalListener get() = dispatcher
    val eInvoiceApiHandler: BuntSignalListener get() = dispatcher
    val masApiHandler: BuntSignalListener get() = dispatcher
    val mas2ApiHandler: BuntLinkListener get() = eInvoiceGateway
    val errorMapper: ErrorLinkEnd get() = errorFactory
    /**
     * lateinit: event 21 in pendingMbidSign switches to it, so it must be set before that event
     * can arrive there.
     */
    lateinit var returnState: DispatchState
    lateinit var buntListState: DispatchState
    lateinit var buntDetailState: DispatchState
    lateinit var signState: DispatchState
    /**
     * Role names for the notification flow: loggedOut is left once the session arrives,
     * pendingBuntCount waits for the notification info (event 26), and pendingIsoFilesBuntCount
     * waits for the ISO counts (event 64) or the end event 77.
     */
    val sessionEndedState: DispatchState get() = loggedOut
    val notificationInfoState: DispatchState get() = pendingBuntCount
    val notificationCountsState: DispatchState get() = pendingIsoFilesBuntCount
    lateinit var deleteState: DispatchState
    /**
     * The attest overview load runs through attestListState (event 34), fileRegistrarState (event
     * 56) and isoFileState (event 64). The last two are used only with the ISO file service.
     */
    val idleState: DispatchState get() = loggedIn
    val attestListState: DispatchState get() = pendingRegistrars
    val fileRegistrarState: DispatchState get() = pendingFilesRegistrars
    val isoFileState: DispatchState get() = pendingIsoFilesRegistrars
    val eInvoiceSendState: DispatchState get() = pendingEInvoiceUpdate
    lateinit var approveState: DispatchState
    val ikfBuntState: DispatchState get() = loadBunt
    lateinit var ikpBuntState: DispatchState
    lateinit var verifyState: DispatchState
    /**
     * Same storage as nextState. Handlers and dispatchEvents use both names.
     */
    var state: DispatchState
        get() = nextState
        set(value) { nextState = value }

    /** Offers queued events to the current state until no further event can be dispatched. */
    fun dispatchEvents() {
        // Does nothing before onStart or after deactivate (running false), or while a round is
        // already under way (dispatching).
        if (running && !dispatching) {
            var dispatched: DispatchResult
            // Each round scans the queue from the head for the first event the current state
            // accepts, runs it and starts again. After every state change the oldest waiting
            // events get the first chance. The loop ends when a whole scan finds nothing.
            do {
                dispatching = true
                dispatched = DispatchResult.noDispatch
                // state.passes sets how many scans a round makes before it gives up.
                var passes = state.passes
                scan@ while (passes >= 1) {
                    val iterator = eventQueue.listIterator()
                    while (iterator.hasNext()) {
                        val event = iterator.next()
                        val stateId = state.id
                        val payload = event.payload
                        val type = event.type
                        val result = when (stateId) {
                            // Branch 0 (loggedOut) accepts only the Session event 70.
                            0 -> if (type == 70) {
                                val session = payload as Session
                                sessionData = session
                                // With the notification service the counts are asked for. Without
                                // it they come straight from the session, and the adapter goes
                                // idle at once.
                                if (isNotificationEnabled()) {
                                    val request = Hamta11Notifieringsinfo01ReqD()
                                    request.service = Hamta11Notifieringsinfo01_Service()
                                    masApiHandler.linked?.onSignal(request)
                                    state = notificationInfoState
                                    DispatchResult.dispatched
                                } else {
                                    val current = counts
                                    current.tasksToSendCount = session.assignmentsToSend.toInt()
                                    current.tasksWaitingForAttestCount = session.pendingAssignments.toInt()
                                    current.hasBuntData = true
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                            } else {
                                DispatchResult.noDispatch
                            }
                            // Branch 1 (loggedIn) is the idle state. It takes every presenter
                            // request and the answers that need no wait state.
                            1 -> when (type) {
                                71 -> {
                                    // Event 71 logs out. The state returns to loggedOut, where the
                                    // next Session starts the counts again.
                                    state = sessionEndedState
                                    DispatchResult.dispatched
                                }
                                6 -> {
                                    // Counts go to the presenter only when valid: with
                                    // notifications both bunt and attest data must be loaded, and
                                    // without them the bunt data is enough.
                                    if (counts.hasBuntData) {
                                        if (isNotificationEnabled()) {
                                            if (counts.hasAttestData) {
                                                attestObservers[(event as KeyedEvent).key]?.notifyBuntCount(counts, null)
                                            }
                                        } else {
                                            attestObservers[(event as KeyedEvent).key]?.notifyBuntCount(counts, null)
                                        }
                                    }
                                    // Missing bunt data starts a load with requestId -1, which no
                                    // presenter key matches, so its result only fills activeTask
                                    // and requestState.
                                    if (!counts.hasBuntData) {
                                        val request = InternalLoadReq()
                                        request.requestId = -1
                                        request.forceReload = false
                                        sendRequest(request)
                                    }
                                    // Missing attest data under notifications starts another load
                                    // and queues event 76 with the same request, which loads the
                                    // attest overview for key -1.
                                    if (isNotificationEnabled() && !counts.hasAttestData) {
                                        val request = InternalLoadReq()
                                        request.requestId = -1
                                        request.forceReload = false
                                        sendRequest(request)
                                        enqueueEvent(ListenerSubscription(request, 76, null))
                                    }
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                // Event 25 drops the counts and the pending selection, and
                                // onCountsReset makes each task presenter's view refresh.
                                25 -> {
                                    pendingAttest = null
                                    counts.reset()
                                    onCountsReset()
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                1 -> {
                                    // Event 1 is turned into event 76 with the presenter's key.
                                    // RegistrarListener always passes false, so a cached overview
                                    // is reused.
                                    val forceReload = payload as Boolean
                                    val request = InternalLoadReq()
                                    request.requestId = (event as KeyedEvent).key
                                    request.forceReload = forceReload
                                    enqueueEvent(ListenerSubscription(request, 76, null))
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                76 -> {
                                    val request = payload as InternalLoadReq
                                    // The cached overview is reused unless a reload is forced
                                    if (!request.forceReload && attestOverview != null) {
                                        deliverAttestOverview(request.requestId, null, attestOverview)
                                        state = idleState
                                        DispatchResult.dispatched
                                    } else {
                                        attestListError = null
                                        transientRegistrar = AttestOverviewData()
                                        val data = ListAttestReqData()
                                        val sebCustomerNo = sessionData.sebCustomerNo
                                        data.service = Lista01Oattbunt03_Service()
                                        data.service.select = ArrayList()
                                        val customerType = Lista01Oattbunt03_SelectType()
                                        customerType.column = "SEB_KUND_NR"
                                        customerType.condition = ConditionType.EQ
                                        customerType.value = sebCustomerNo
                                        val select = data.service.select
                                        select!!.add(customerType)
                                        val credentials = UserCredentials()
                                        AppDependencies.ServiceRegistry.get().appVariant()
                                        credentials.channel = "RFO"
                                        data.service.credentials = credentials
                                        masApiHandler.linked?.onSignal(ListAttestRequest(data, request.requestId))
                                        // With the ISO file service, the file registrars (event
                                        // 56) and the ISO files (event 64) are requested as well,
                                        // and the load waits through states 5 and 6. Without it
                                        // the load ends at the event 34 answer.
                                        if (sessionData.hasService(sessionData.isoFileService)) {
                                            val listRequest = Lista11Oattbunt02ReqD()
                                            listRequest.service = Lista11Oattbunt02_Service()
                                            masApiHandler.linked?.onSignal(
                                                Lista11Oattbunt02Request(listRequest, request.requestId)
                                            )
                                            mas2ApiHandler.sender?.fetchIsoFiles(request.requestId)
                                            transientRegistrar.expectsFiles = true
                                        }
                                        state = attestListState
                                        DispatchResult.dispatched
                                    }
                                }
                                // Event 2 updates one attest task through Uppdatera02Bunt03,
                                // selected like tryDispatchUpdate's update. Its answer, event 35,
                                // is taken in loggedIn.
                                2 -> {
                                    val task = payload as SebBuntTask
                                    val data = UpdateAttestTaskReqData()
                                    val userId = task.userId!!
                                    val timeStamp = task.timestamp!!
                                    val service = Uppdatera02Bunt03_Service()
                                    val select = ArrayList<Uppdatera02Bunt03_SelectType>()
                                    service.select = select
                                    val userIdType = Uppdatera02Bunt03_SelectType()
                                    userIdType.column = "USER_ID"
                                    val condition = ConditionType.EQ
                                    userIdType.condition = condition
                                    userIdType.value = userId
                                    select.add(userIdType)
                                    val timeStampType = Uppdatera02Bunt03_SelectType()
                                    timeStampType.column = "TIME_STAMP"
                                    timeStampType.condition = condition
                                    timeStampType.value = timeStamp
                                    select.add(timeStampType)
                                    val verifTimeStampType = Uppdatera02Bunt03_SelectType()
                                    verifTimeStampType.column = "VERIF_TIME_STAMP"
                                    verifTimeStampType.condition = condition
                                    verifTimeStampType.value = timeStamp
                                    select.add(verifTimeStampType)
                                    val credentials = UserCredentials()
                                    AppDependencies.ServiceRegistry.get().appVariant()
                                    credentials.channel = "RFO"
                                    service.credentials = credentials
                                    data.request = service
                                    val requestEvent = event as KeyedEvent
                                    masApiHandler.linked?.onSignal(UpdateAttestTaskRequest(data, requestEvent.key))
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                7 -> tryDispatchUpdate(event)
                                11 -> {
                                    // The cast checks only the payload's type. The batch sends
                                    // collected, which setEInvoicesInTransition must have filled,
                                    // because collected[0] needs at least one e-invoice.
                                    payload as DeleteEInvoicesReq
                                    eInvoiceMode = 0
                                    setEInvoices(collected)
                                    sendEgfaktura(collected[0], (event as KeyedEvent).key); state = eInvoiceSendState; DispatchResult.dispatched
                                }
                                12 -> handleEInvoiceSend(event)
                                10 -> dispatch(event)
                                15 -> deleteFiles(event)
                                57 -> handleDeleteFilesResponse(event)
                                66 -> {
                                    // Events 66 and 68 are the gateway's answers to an ISO or plot
                                    // file delete, and both are reported the same way.
                                    val response = payload as MasFileErrorResponse
                                    val error = response.error
                                    onFileDeleted(response.client, error, response.file)
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                68 -> {
                                    val response = payload as MasFileFailureResponse
                                    val error = response.error
                                    onFileDeleted(response.client, error, response.file)
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                16 -> tryAddPlotFiles(event)
                                69 -> handleAddPlotFileResponse(event)
                                13 -> fetchFileInfo(event)
                                51 -> handleFileInfo(event)
                                14 -> fetchIsoFileDetails(event)
                                65 -> handleIsoFileDetailsResponse(event)
                                67 -> handleGetPlotFileDetailsResponse(event)
                                35 -> handleUpdateAttestTaskResponse(event)
                                36 -> handleUpdateTaskResponse(event)
                                42 -> handleOverfor(event)
                                43 -> handleOverfor2(event)
                                44 -> handleBetalningResponse(event)
                                45 -> handleBetalning(event)
                                46 -> handlePostgiro(event)
                                47 -> handleEurobetalningResponse(event)
                                48 -> handleEuropabetIkfResponse(event)
                                49 -> handleNormalPayment(event)
                                50 -> handleEuroverforResponse(event)
                                5 -> dispatchCommand(event)
                                75 -> dispatchLoadRequest(event)
                                0 -> dispatchIkfRegistration(event)
                                8 -> tryDispatchAuth(event)
                                3 -> handleRegistrarUpdate(event)
                                9 -> handleSendFilesRequest(event)
                                4 -> handleAttestFilesRequest(event)
                                // Event 22 only confirms the idle state here. In pendingMbidSign
                                // it cancels.
                                22 -> {
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                23 -> finishDispatch()
                                21 -> startSigning()
                                20 -> dispatchCredentials(event)
                                // A cancelled signature (the sign screen's Back) ends the task
                                // as aborted, which shows no message.
                                24 -> {
                                    failTask(MasError(code = MasErrorCode.aborted))
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                // Codes 17 to 19 are the OTP calls. The cast requires the event to
                                // be a CallbackEvent, whose callback resumes the waiting
                                // coroutine.
                                17, 18, 19 -> (event as CallbackEvent<*>).callback.invoke()
                                else -> DispatchResult.noDispatch
                            }
                            // Branch 2: each notification name sets one count. Unknown names are
                            // ignored, and counts not named stay at 0 in the new AttestCounts.
                            2 -> if (type == 26) {
                                val response = payload as Hamta11NotifieringsinfoResponse
                                val data = response.data
                                val resultInfo = data?.service?.resultInfo
                                if (!MasErrorChecker.hasError(response.error, resultInfo, data?.exception, response.status)) {
                                    val responseData = response.data!!
                                    val loadedCounts = AttestCounts()
                                    val service = responseData.service!!
                                    val vodb = service.vodb!!
                                    val notifications = vodb.ntfc001!!
                                    for (ntfc in notifications) {
                                        val name = ntfc.name
                                        val value: Int = ntfc.value
                                        when (name) {
                                            "FILES_TO_SEND" -> loadedCounts.filesToSendCount = value
                                            "FILES_WAITING_FOR_ATTEST" -> loadedCounts.filesWaitingForAttestCount = value
                                            "REGISTRATORS_WITH_ATTESTABLE_FILES" -> loadedCounts.fileRegistrarsToAttestCount = value
                                            "ASSIGNMENTS_TO_SEND" -> loadedCounts.tasksToSendCount = value
                                            "ASSIGNMENTS_WAITING_FOR_ATTEST" -> loadedCounts.tasksWaitingForAttestCount = value
                                            "REGISTRATORS_WITH_ATTESTABLE_ASSIGNMENTS" -> loadedCounts.taskRegistrarsToAttestCount = value
                                        }
                                    }
                                    counts = loadedCounts
                                    // With the ISO file service the counts are not valid yet. The
                                    // ISO list (event 64 for key -1) is added in
                                    // pendingIsoFilesBuntCount, which sets both flags. Without the
                                    // service both flags are set here, and event 77 ends the wait.
                                    if (sessionData.hasService(sessionData.isoFileService)) {
                                        mas2ApiHandler.sender?.fetchIsoFiles(-1)
                                    } else {
                                        val current = counts
                                        current.hasBuntData = true
                                        current.hasAttestData = true
                                        enqueueEvent(ListenerSubscription(null, 77, null))
                                    }
                                } else {
                                    // On an error the counts stay unchanged, flags included, and
                                    // event 77 ends the wait.
                                    val error = response.error
                                    val errorData = response.data
                                    val errorInfo = errorData?.service?.resultInfo
                                    fetchError = errorMapper.mapError(
                                        error, errorInfo, errorData?.exception, response.status,
                                        response.statusMessage, response.requestId
                                    )
                                    enqueueEvent(ListenerSubscription(null, 77, null))
                                }
                                state = notificationCountsState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                            3 -> when (type) {
                                77 -> {
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                // A new IkfBunt sorts the ISO files only so that its lists can be
                                // counted. Example: the notification said 2 files to send and the
                                // ISO list holds 3 sendable files, so filesToSendCount becomes 5.
                                // On a list error the counts and their flags stay as they were.
                                64 -> {
                                    val response = payload as GetIsoFilesResponse
                                    if (response.error == null) {
                                        val current = counts
                                        val data = response.data!!
                                        val overview = AttestOverviewData()
                                        overview.addIsoFiles(data)
                                        val bunt = IkfBunt()
                                        bunt.sortFiles(data.isoFiles)
                                        current.filesToSendCount += bunt.signableFiles.size
                                        current.filesWaitingForAttestCount += bunt.waitingFiles.size
                                        current.fileRegistrarsToAttestCount += overview.isoFileRegistrars.size
                                        current.filesToAddCount += bunt.addableFiles.size
                                        current.hasAttestData = true
                                        current.hasBuntData = true
                                    }
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                else -> DispatchResult.noDispatch
                            }
                            // Branch 4: the attest registrar list of an overview load.
                            4 -> if (type == 34) {
                                val response = payload as ListAttestResponse
                                val data = response.data
                                val resultInfo = data?.service?.resultInfo
                                if (MasErrorChecker.hasError(response.error, resultInfo, data?.exception, response.status)) {
                                    val errorData = response.data
                                    val errorInfo = if (errorData != null) errorData.service?.resultInfo else null
                                    attestListError = errorMapper.mapError(
                                        response.error, errorInfo, errorData?.exception, response.status,
                                        response.statusMessage, response.requestId
                                    )
                                    // The two codes are dropped only when the error came from the
                                    // service rather than the transport (no signalError). PCB0535
                                    // also records that no attest registrars are available.
                                    if (attestListError!!.signalError == null) {
                                        val code = attestListError!!.code
                                        // These result codes are not reported as errors
                                        if (code == "PCB05C5") {
                                            attestListError = null
                                        } else if (code == "PCB0535") {
                                            attestListError = null
                                            transientRegistrar.attestRegistrarsAvailable = false
                                        }
                                    }
                                } else {
                                    val overview = transientRegistrar
                                    val service = response.data!!.service
                                    val registrars = service?.vodb?.pcbw1001
                                    if (registrars != null) {
                                        for (pcbw in registrars) {
                                            val registrar = IkfRegistrar()
                                            registrar.info = pcbw
                                            overview.taskRegistrars.add(registrar)
                                        }
                                    }
                                }
                                // With the ISO file service the overview is not delivered yet,
                                // because the event 56 answer comes next.
                                if (sessionData.hasService(sessionData.isoFileService)) {
                                    state = fileRegistrarState
                                    DispatchResult.dispatched
                                } else {
                                    if (attestListError == null) {
                                        val overview = transientRegistrar
                                        attestOverview = overview
                                        counts.applyAttestData(overview)
                                    }
                                    deliverAttestOverview(response.client, attestListError, transientRegistrar)
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                            } else {
                                DispatchResult.noDispatch
                            }
                            // Branch 5: the file registrars and their files, read only when the
                            // session has the ISO file service.
                            5 -> if (type == 56) {
                                val response = payload as Lista11Oattbunt02Response
                                val data = response.data
                                val resultInfo = data?.service?.resultInfo
                                // Result code 2000 means no files are expected, and hasErrorIgnoring
                                // below does not count it as an error.
                                if (resultInfo != null && resultInfo.resultCode == 2000L) {
                                    transientRegistrar.expectsFiles = false
                                }
                                val checkedInfo = data?.service?.resultInfo
                                if (MasErrorChecker.hasErrorIgnoring(response.error, checkedInfo, data?.exception, response.status, 2000)) {
                                    val errorData = response.data
                                    val errorInfo = errorData?.service?.resultInfo
                                    var exception: SebException? = null
                                    if (errorData != null) {
                                        exception = errorData.exception
                                    }
                                    attestListError = errorMapper.mapError(
                                        response.error, errorInfo, exception, response.status,
                                        response.statusMessage, response.requestId
                                    )
                                } else {
                                    val overview = transientRegistrar
                                    val service = response.data!!.service
                                    val registrarList = service?.vodb?.pcbw3022
                                    val fileRegistrars = overview.fileRegistrars
                                    if (registrarList != null) {
                                        for (pcbw in registrarList) {
                                            val registrar = MasFileRegistrar()
                                            registrar.source = pcbw
                                            registrar.registrarName = pcbw.registrarName
                                            registrar.registrarRole = pcbw.registrarRole
                                            registrar.customerNumber = pcbw.customerNumber
                                            registrar.attestCount = pcbw.attestCount
                                            fileRegistrars.add(registrar)
                                        }
                                    }
                                    val fileList = service?.vodb?.pcbw3023
                                    if (fileList != null) {
                                        for (pcbw in fileList) {
                                            val file = MasFile()
                                            file.setFromMasTable(pcbw, false)
                                            // Attach the file to the registrar it belongs to, if any
                                            var owner: MasFileRegistrar? = null
                                            // A file whose registrarID matches no listed registrar
                                            // is dropped.
                                            for (registrar in fileRegistrars) {
                                                if (registrar.registrarId == file.registrarID) {
                                                    owner = registrar
                                                    break
                                                }
                                            }
                                            if (owner != null) {
                                                owner.files.add(file)
                                            }
                                        }
                                    }
                                }
                                state = isoFileState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                            6 -> if (type == 64) {
                                val response = payload as GetIsoFilesResponse
                                val error = response.error
                                // The ISO files are added to the overview as soon as they arrive.
                                if (error == null) {
                                    transientRegistrar.addIsoFiles(response.data!!)
                                } else {
                                    attestListError = MasError.fromSignal(error)
                                }
                                // The overview is cached and the counts change only if no step of
                                // this load recorded an error.
                                if (attestListError == null) {
                                    attestOverview = transientRegistrar
                                    counts.applyAttestData(attestOverview!!)
                                }
                                deliverAttestOverview(response.client, attestListError, transientRegistrar)
                                state = idleState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                            // Branch 7: one answer for each e-invoice sent by sendEgfaktura.
                            7 -> if (type == 29) {
                                val response = payload as SkickaEgfaktura01Response
                                eInvoiceError = null
                                val data = response.responseData
                                val resultInfo = data?.service?.resultInfo
                                if (MasErrorChecker.hasError(response.error, resultInfo, data?.exception, response.status)) {
                                    val errorData = response.responseData
                                    val errorInfo = if (errorData != null) errorData.service?.resultInfo else null
                                    eInvoiceError = errorMapper.mapError(
                                        response.error, errorInfo, errorData?.exception, response.status,
                                        response.statusMessage, response.requestId
                                    )
                                }
                                val queue = eInvoiceQueue
                                // The head of the queue is the e-invoice this answer belongs to,
                                // so the queue must not be empty here.
                                queue.removeAt(0)
                                // Stop on the first error or when no e-invoice is left to send
                                if (queue.size == 0 || eInvoiceError != null) {
                                    pendingAttest = null
                                    counts.reset()
                                    onCountsReset()
                                    val mode = eInvoiceMode
                                    val requestId = response.client
                                    // Mode 0 (the delete batch) only refreshes the view, sendMode
                                    // reports through onEInvoicesSent, and approveMode reports
                                    // through showMasError, each with the error or null.
                                    if (mode == 0) {
                                        attestObservers[requestId]?.view?.onRefreshDone()
                                    } else if (mode == sendMode) {
                                        val observer = attestObservers[requestId]
                                        if (observer != null) {
                                            val error = eInvoiceError
                                            observer.view?.onEInvoicesSent(error)
                                        }
                                    } else if (mode == approveMode) {
                                        val observer = attestObservers[requestId]
                                        if (observer != null) {
                                            val error = eInvoiceError
                                            observer.view?.showMasError(error)
                                        }
                                    }
                                    state = idleState
                                    DispatchResult.dispatched
                                } else {
                                    // The next e-invoice is sent under the same client, and the
                                    // state stays pendingEInvoiceUpdate.
                                    sendEgfaktura(queue[0], response.client)
                                    state = eInvoiceSendState
                                    DispatchResult.dispatched
                                }
                            } else {
                                DispatchResult.noDispatch
                            }
                            // Branch 8 (loadBunt): every list answer of a bunt load, and event 78,
                            // which ends it.
                            8 -> when (type) {
                                54 -> handleFilesToSend(event)
                                55 -> handleFilesWaitingForAttest(event)
                                30 -> handleListDomesticPayments(event)
                                31 -> handleListForeignPayments(event)
                                27 -> handleListUppdrag01(event)
                                28 -> handleEInvoiceList(event)
                                // The ISO list counts down the same pendingCount as the other
                                // lists, through pendingIsoFileRequests. Its error goes to
                                // fetchError, which handleRequestFinished does not check.
                                64 -> {
                                    val response = payload as GetIsoFilesResponse
                                    val error = response.error
                                    if (error != null) {
                                        fetchError = MasError.fromSignal(error)
                                    } else {
                                        transientIkfBunt.sortFiles(response.data!!.isoFiles)
                                    }
                                    if (--pendingIsoFileRequests == 0) {
                                        finishRequest(response.client)
                                    }
                                    state = ikfBuntState
                                    DispatchResult.dispatched
                                }
                                78 -> handleRequestFinished(event)
                                else -> DispatchResult.noDispatch
                            }
                            // Branch 9 (fetchBunt). Event 78 here returns to loggedIn without
                            // calling handleRequestFinished.
                            9 -> when (type) {
                                79 -> {
                                    state = ikfBuntState
                                    DispatchResult.dispatched
                                }
                                78 -> {
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                else -> DispatchResult.noDispatch
                            }
                            // Branch 10: the two attest list answers of dispatchIkfRegistration.
                            10 -> when (type) {
                                32 -> dispatchAttestPayments(event)
                                33 -> handleForeignAttestResponse(event)
                                else -> DispatchResult.noDispatch
                            }
                            // Branch 11 (signing): the check answers, each choosing between an
                            // error, a direct execute and a login start.
                            11 -> when (type) {
                                38 -> handleSignResult2(event)
                                53, 61 -> handleBuntResult(event)
                                52, 60 -> onSignResponse(event)
                                37 -> onKolla11Bunt01Response(event)
                                else -> DispatchResult.noDispatch
                            }
                            // Branch 12 (pendingAutoSign): the execute answers after a run without
                            // signing.
                            12 -> when (type) {
                                41 -> handleUtfor11BuntftgResponse(event)
                                40 -> handleUtfor11BuntResponse(event)
                                else -> DispatchResult.noDispatch
                            }
                            // Branch 13 (pendingMbidSign): the sign answer, the execute answers of
                            // signFiles with their retries and polls, and the cancel events.
                            13 -> when (type) {
                                39 -> handleSign(event)
                                21 -> {
                                    state = returnState
                                    DispatchResult.dispatched
                                }
                                22 -> cancelPendingRequest()
                                23 -> cancelTimeout()
                                41, 59, 58, 63, 62 -> handlePaymentResult(event)
                                40 -> handleUtfor11Result(event)
                                else -> DispatchResult.noDispatch
                            }
                            // Branch 14 (pendingDigipassSign): the signed execute answers, where a
                            // failure sends the check again.
                            14 -> when (type) {
                                41, 59, 58, 63, 62 -> handleAnyBuntResponse(event)
                                40 -> handleBuntExecuteResponse(event)
                                else -> DispatchResult.noDispatch
                            }
                            // Branch 15 (stoppingMbidSign): the execute answers, with 2004 errors
                            // dropped.
                            15 -> when (type) {
                                41, 59, 58, 63, 62 -> handleBuntResponse(event)
                                40 -> handleUtforResponse(event)
                                else -> DispatchResult.noDispatch
                            }
                            // Branch 16 (abortingMbidSign): every answer ends the flow with the
                            // default or the unknown error.
                            16 -> when (type) {
                                41, 59, 58, 63, 62 -> handleBundleResponse(event)
                                40 -> handleUtforBuntResponse(event)
                                39 -> handleSkapaSignResponse(event)
                                else -> DispatchResult.noDispatch
                            }
                            else -> DispatchResult.noDispatch
                        }
                        // A dispatched or suspended event leaves the queue. A deferred one stays
                        // but still ends the scan. noDispatch moves on to the next queued event.
                        // Breaking out right after the removal keeps the iterator from being used
                        // on the changed list.
                        when (result) {
                            DispatchResult.dispatched -> eventQueue.remove(event)
                            DispatchResult.noDispatch -> continue
                            DispatchResult.deferred -> {}
                            DispatchResult.suspended -> eventQueue.remove(event)
                        }
                        dispatched = result
                        break@scan
                    }
                    // After a scan with no match, another pass is made only while passes is above
                    // 1.
                    if (passes == 1) {
                        break
                    }
                    passes--
                }
                // A suspended dispatch keeps the adapter marked as dispatching
                if (dispatched == DispatchResult.suspended) {
                    return
                }
                dispatching = false
            } while (dispatched != DispatchResult.noDispatch)
        }
    }

    /**
     * Queues a CallbackEvent and suspends until dispatchEvents reaches it in loggedIn. The
     * callback resumes the coroutine and returns dispatched, so the queue moves on while the
     * handler runs. The handler's result is returned after DispatchRunnable(28, this) is posted on
     * the current thread's Looper, which must exist or the !! throws. On any exception draining is
     * reset and the exception is rethrown.
     */
    private suspend fun <T> onSuspendingEvent(
        unit: Unit,
        code: Int,
        handler: suspend (Unit) -> T
    ): T {

        return try {
            // Suspend until event is processed
            suspendCancellableCoroutine<Unit> { cont ->
                enqueueEvent(
                    CallbackEvent<T>(
                        payload = unit,
                        code = code,
                        callback = {
                            cont.resume(Unit)
                            DispatchResult.dispatched
                        }
                    )
                )
            }

            // Event is now processed, continue with business logic
            val result = handler(unit)
            draining = false
            Handler(Looper.myLooper()!!).post(DispatchRunnable(28, this))
            result
        } catch (ex: Exception) {
            draining = false
            throw ex
        }
    }

    /**
     * Waits for event 18 in loggedIn, then has otpAdapter order the SMS code.
     */
    suspend fun orderOtpSms() = onSuspendingEvent(
        unit = Unit,
        code = 18
    ) {
        otpAdapter.orderOtpSms()

    }

    /**
     * Turns attest presenter calls into keyed events for loggedIn. The key is its own retryCount,
     * the id addBuntListener gave it: loadAttestBunt sends 0, loadAttestOverview 1,
     * updateAttestTask 2, attestRegistrarFiles 3, attestFiles 4.
     */
    private inner class RegistrarListener(

    ) : AbstractMasPresenter() {

        /**
         * Taken by dispatchIkfRegistration, followed by the attest list answers in
         * pendingAttestPayment.
         */
        override fun loadAttestBunt(registrar: IkfRegistrar?) {
            enqueueEvent(KeyedEvent(registrar, retryCount, 0))
        }

        /**
         * Always sent without a forced reload, so a cached overview is reused.
         */
        override fun loadAttestOverview() {
            enqueueEvent(KeyedEvent(false, retryCount, 1))
        }

        /**
         * Taken by handleAttestFilesRequest, which reads the payload as an AttestFilesReq.
         */
        override fun attestFiles(result: BuntResult?) {
            enqueueEvent(KeyedEvent(result, retryCount, 4))
        }

        /**
         * Taken by handleRegistrarUpdate, a non-file attest check.
         */
        override fun attestRegistrarFiles(registrar: IkfRegistrar?) {
            enqueueEvent(KeyedEvent(registrar, retryCount, 3))
        }

        /**
         * Taken by the event 2 branch, an Uppdatera02Bunt03 update.
         */
        override fun updateAttestTask(task: SebBuntTask?) {
            enqueueEvent(KeyedEvent(task, retryCount, 2))
        }

        /**
         * Removing the key stops later answers from reaching this presenter. Events already queued
         * keep the key.
         */
        override fun clearState() {
            attestApis.remove(retryCount)
        }
    }

    /**
     * Turns task presenter calls into keyed events for loggedIn under its retryCount key. The
     * method names do not describe the events, so each call's event is noted at the call. The
     * selection calls work directly on orderIds without an event.
     */
    private inner class TaskListener(

    ) : AbstractLoginPresenter() {

        /**
         * Event 16: tryAddPlotFiles, which reads the payload as an AddPlotFilesReq.
         */
        override fun showDetails(details: Details?) {
            enqueueEvent(KeyedEvent(details, retryCount, 16))
        }

        /**
         * Event 12: handleEInvoiceSend sends the selected e-invoices.
         */
        override fun hideProgress() {
            enqueueEvent(KeyedEvent(null, retryCount, 12))
        }

        /**
         * Deselects one e-invoice.
         */
        override fun showTitle(id: String) {
            orderIds.remove(id)
        }

        /**
         * Event 14: fetchIsoFileDetails.
         */
        override fun showFile(file: MasFile?) {
            enqueueEvent(KeyedEvent(file, retryCount, 14))
        }

        /**
         * Event 6: the counts request in loggedIn, which may also start loads for key -1.
         */
        override fun showLoading() {
            enqueueEvent(KeyedEvent(null, retryCount, 6))
        }

        /**
         * Returns orderIds itself, so later selection changes show through the returned list.
         */
        override fun getSelectedIds(): List<String> {
            return orderIds
        }

        /**
         * Each id must be a String. addUnique keeps duplicates out.
         */
        override fun setAccountList(ids: ArrayList<*>?) {
            ids?.forEach { addUnique(it as String) }
        }

        /**
         * Event 5: dispatchCommand, with the flag as forceReload of the bunt load.
         */
        override fun setButtonEnabled(enabled: Boolean) {
            enqueueEvent(KeyedEvent(enabled, retryCount, 5))
        }

        /**
         * The active bunt's e-invoices whose id is selected, in bunt order. The list is empty when
         * nothing is loaded, and activeTask must be an IkpBunt.
         */
        override fun getEInvoiceTasks(): List<IkpTaskEInvoice> {
            return ArrayList<IkpTaskEInvoice>().apply {
                activeTask?.let { activeTask ->
                    for (task in (activeTask as IkpBunt).eInvoiceTasks) {
                        for (id in orderIds) {
                            if (id == task.getId()) {
                                add(task)
                            }
                        }
                    }
                }
            }
        }


        /**
         * Event 8: tryDispatchAuth starts signing the loaded bunt.
         */
        override fun showEmptyState() {
            enqueueEvent(KeyedEvent(null, retryCount, 8))
        }

        /**
         * Event 15: deleteFiles, which reads the payload as a DeleteFilesReq.
         */
        override fun showDialog(dialog: Dialog?) {
            enqueueEvent(KeyedEvent(dialog, retryCount, 15))
        }

        /**
         * Event 9: handleSendFilesRequest, which reads the payload as a SendFilesReq.
         */
        override fun showPrompt(prompt: Prompt?) {
            enqueueEvent(KeyedEvent(prompt, retryCount, 9))
        }

        /**
         * Event 13: fetchFileInfo, which reads the payload as a MasFile.
         */
        override fun removeFile(file: MasFile?) {
            enqueueEvent(KeyedEvent(file, retryCount, 13))
        }

        /**
         * Event 7: tryDispatchUpdate, which updates a task or deletes an e-invoice.
         */
        override fun showBuntTask(task: SebBuntTask?) {
            enqueueEvent(KeyedEvent(task, retryCount, 7))
        }

        /**
         * Event 10: dispatch fetches task details, reading the payload as a GetTaskDetailsReq.
         */
        override fun showMessage(message: Message?) {
            enqueueEvent(KeyedEvent(message, retryCount, 10))
        }

        /**
         * Selects one e-invoice.
         */
        override fun showToast(id: String) {
            addUnique(id)
        }

        /**
         * Drops the whole selection.
         */
        override fun close() {
            orderIds.clear()
        }

        /**
         * Unregisters this presenter. Answers that carry its key then find no presenter.
         */
        override fun clearState() {
            callbacks.remove(retryCount)
        }
    }
}
