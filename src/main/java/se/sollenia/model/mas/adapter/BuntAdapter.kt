package se.sollenia.model.mas.adapter

import api.requests.ActivationListener
import android.content.Context
import attest.ListDomesticAttestPaymentsRsp
import core.AppDependencies
import core.DispatchEvent
import core.DispatchState
import core.EventBus
import handler.AdapterHandler
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import request.Bunt
import request.PendingRequest
import request.RequestState
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrors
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

@Suppress("PrivatePropertyName", "PropertyName", "unused")
class BuntAdapter(context: Context,
                  injector: AppDependencies,
                  masAdapter: MasAdapter): MasServiceFacade {

  enum class DispatchResult {
    dispatched, noDispatch, deferred, suspended
  }

  var attestable = false
  var lastResponse: Kolla11Bunt01RspD? = null
  var attest = false
  var lastError: MasError? = null
  lateinit var registrar: IkfRegistrar
  var masFiles: List<MasFile>? = null
  var fileBased = false
  var job: kotlinx.coroutines.b0_2? = null
  var cancelRequested = false
  var error: MasError? = null
  var running = false
  var status = 0
  var draining = false
  var handler: AdapterHandler? = null
  var loadError: MasError? = null
  var fetchError: MasError? = null
  var currentRequest: PendingRequest? = null
  var pendingRequest: PendingRequest? = null
  var requestCount = 0
  var registrarError: MasError? = null
  var activeTask: Bunt? = null
  var signError: MasError? = null
  lateinit var transientIkfBunt: IkfBunt
  var ikpBunt: IkpBunt? = null
  var dispatchCount = 0
  lateinit var ikfRegistrar: IkfRegistrar
  var attestError: MasError? = null
  var pendingAttestCount = 0
  var requestId = 0

  var requestState = RequestState()
  val tasks = ArrayList<Any?>()
  val files = ArrayList<Any?>()
  val batchLimit = 0x1
  val maxDelay = 0x2
  val coroutineScope: MasSession = injector.masSession()
  val dispatcher: ActivationListener = injector.activationListener()

  val otpAdapter = BuntOtpAdapter(context, injector, masAdapter)
  val bus = EventBus()
  val pendingEvents = LinkedList<DispatchEvent>()

  val attestApis = LinkedHashMap<Int, IkfListener>()
  val callbacks = LinkedHashMap<Int, IkpListener>()

  val dispatchPolicy = MasSimpleAdapter()
  val authQueue = BuntEventAdapter(this)
  val privatePayments = PrivatePaymentsModel()

  val dataSource = BuntTaskStarter(this)
  val dispatcher2 = BuntSignalListener(this)
  val eInvoiceGateway = BuntLinkListener(this)
  val errorFactory = BuntEventListener(this)

  // States of the dispatch state machine
  val pendingMbidSign = DispatchState(0x0d, 0x1, "pendingMbidSign")
  val stoppingMbidSign = DispatchState(0x0f, 0x1, "stoppingMbidSign")
  val abortingMbidSign = DispatchState(0x10, 0x1, "abortingMbidSign")
  val signing = DispatchState(0x0b, 0x1, "signing")
  val loggedOut = DispatchState(0x0, 0x1, "loggedOut")
  val pendingBuntCount = DispatchState(0x2, 0x1, "pendingBuntCount")
  val pendingIsoFilesBuntCount = DispatchState(0x3, 0x1, "pendingIsoFilesBuntCount")
  val pendingAutoSign = DispatchState(0x0c, 0x1, "pendingAutoSign")
  val loggedIn = DispatchState(0x1, 0x1, "loggedIn")
  val pendingRegistrars = DispatchState(0x4, 0x1, "pendingRegistrars")
  val pendingFilesRegistrars = DispatchState(0x5, 0x1, "pendingFilesRegistrars")
  val pendingIsoFilesRegistrars = DispatchState(0x6, 0x1, "pendingIsoFilesRegistrars")
  val pendingEInvoiceUpdate = DispatchState(0x7, 0x1, "pendingEInvoiceUpdate")
  val fetchBunt = DispatchState(0x9, 0x1, "fetchBunt")
  val loadBunt = DispatchState(0x8, 0x1, "loadBunt")
  val pendingDigipassSign = DispatchState(0xe, 0x1, "pendingDigipassSign")
  val pendingAttestPayment = DispatchState(0xa, 0x1, "pendingAttestPayment")

  /**
   * The state machine starts logged out.
   */
  var nextState = loggedOut

    companion object {

    /**
     * True only when the result code is 2004. Null, unlisted types or a missing resultInfo all
     * give false.
     */
    fun isDuplicate(o: Any?): Boolean {
      return getResultInfo(o)?.code == 2004L
    }

    /**
     * Returns null for unlisted types, including Utfor11Bunt01RspD, which getResultInfo does
     * accept.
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
     * Utfor11Bunt01RspD reads its result through resultInfo() rather than through service, so it
     * is the only Utfor type here without a null-safe service step.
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
     * Only the four file-based Kolla responses are recognised; anything else gives null.
     */
    fun getKollaResultInfo(o: Any?): ResultInfo? = when (o) {
      is Kolla11Buntattfilftg01RspD -> o.service?.resultInfo
      is Kolla11Buntattisofilftg01RspD -> o.service?.resultInfo
      is Kolla11Buntskickafilftg01RspD -> o.service?.resultInfo
      is Kolla11Buntskickaisofilftg01RspD -> o.service?.resultInfo
      else -> null
    }

    fun getKollaPcbw(response: Any?): PCBW024? = when (response) {
      is Kolla11Buntattfilftg01RspD -> response.service?.vodb?.pcbw
      is Kolla11Buntattisofilftg01RspD -> response.service?.vodb?.pcbw
      is Kolla11Buntskickafilftg01RspD -> response.service?.vodb?.pcbw
      is Kolla11Buntskickaisofilftg01RspD -> response.service?.vodb?.pcbw
      else -> null
    }

    fun getKollaException(response: Any?): SebException? = when (response) {
      is Kolla11Buntattfilftg01RspD -> response.exception
      is Kolla11Buntattisofilftg01RspD -> response.exception
      is Kolla11Buntskickafilftg01RspD -> response.exception
      is Kolla11Buntskickaisofilftg01RspD -> response.exception
      else -> null
    }

    fun toIkfBunt(o: Any?): IkfBunt {
      val bunt = when (o) {
        is Utfor11Buntftg01RspD -> o.createIkfBunt()
        is Utfor11Buntskickafilftg01RspD -> IkfBunt().also {
          // The boolean passed is false for the plain variant and true for the iso variant.
          it.setSendFileTasks(o.service?.vodb?.items, false)
        }
        is Utfor11Buntskickaisofilftg01RspD -> IkfBunt().also {
          it.setSendFileTasks(o.service?.vodb?.items, true)
        }
        is Utfor11Buntattfilftg01RspD -> IkfBunt().also {
          it.setAttestFileTasks(o.service?.vodb?.items, false)
        }
        is Utfor11Buntattisofilftg01RspD -> IkfBunt().also {
          it.setAttestFileTasks(o.service?.vodb?.items, true)
        }
        else -> null
      }
      // Only the five Utfor response types above produce a bunt; any other input, including null
      // or Utfor11Bunt01RspD, makes this throw a NullPointerException.
      return bunt!!
    }
  }

  fun completeTask(t: Bunt) {
    attestable = false
    lastResponse = null
    // A task finished after a cancel request is passed on with completed set to false.
    t.completed = !cancelRequested
    // Results go to attestApis for attest requests and to callbacks otherwise. A missing entry for
    // requestId is skipped without error.
    if (attest) {
      if (fileBased) {
        attestApis[requestId]?.onFileTaskResult(null, t)
      }
      else {
        attestApis[requestId]?.onTaskResult(null, t)
      }
      // The attest path clears currentRequest and zeroes the request state field by field, while
      // the other path clears activeTask and calls reset().
      currentRequest = null
      val state = requestState
      state.counter = 0
      state.offset = 0
      state.active = false
    }
    else {
      if (fileBased) {
        callbacks[requestId]?.onFileTaskResult(null, t)
      }
      else {
        callbacks[requestId]?.onTaskResult(null, t)
      }
      activeTask = null
      requestState.reset()
    }
    resetViews()
    val holder: ListenerHolder = dispatchPolicy
    // Throws if dispatchPolicy has no listener. It is told only after the result callback and
    // resetViews have run.
    holder.listener!!.onTaskDone(t)
  }

  fun dispatchAttestPayments(b_: DispatchEvent): DispatchResult {
    val payload = b_.payload
    val r = payload as ListDomesticAttestPaymentsRsp
    // Decremented before the outcome is checked, so each response counts once whether it failed or
    // not. With a count of 2, the first response leaves 1 and stays pending, and the second
    // reaches 0 and finishes.
    pendingAttestCount--
    if (MasErrors.isFailure(r.signalError, r.data?.service?.resultInfo, r.data?.exception, r.exception)) {
      // A later failure overwrites an earlier one, and nothing here clears it, so the final
      // callback gets the last failure seen.
      attestError = errorFactory.createError(r.signalError, r.data?.service?.resultInfo, r.data?.exception,
        r.exception, r.errorCode, r.errorMessage)
    }
    else {
      val t = transientIkfBunt
      val ikf = ikfRegistrar
      // On success, data, service and vodb must all be present, or this throws.
      val vodb = r.data!!.service!!.vodb!!
      // Tasks are merged only when the flag is exactly "Y"; any other value, including lowercase,
      // skips that group.
      if (ikf.config().primaryFlag == "Y") {
        t.addPrimaryTasks(vodb.primaryTasks, t.primaryTasks)
        t.setPrimaryInfo(vodb.primaryInfo)
        t.setPrimaryTotals(vodb.primaryTotals)
      }
      if (ikf.config().secondaryFlag == "Y") {
        t.addSecondaryTasks(vodb.secondaryTasks, t.secondaryTasks)
        t.setSecondaryInfo(vodb.secondaryInfo)
      }
    }
    // Every requested attest payment list has been answered
    if (pendingAttestCount <= 0) {
      // The listener is chosen by the requestId of this last response, not by the adapter's
      // requestId field.
      val response = payload as ListDomesticAttestPaymentsRsp
      val t = transientIkfBunt
      for (task in t.tasks()) {
        task.setCategory(TaskCategory.attestable)
      }
      attestApis[response.requestId]?.let { l ->
        l.onAttestPaymentsLoaded(attestError, ikfRegistrar, transientIkfBunt)
      }
      nextState = loggedIn
      return DispatchResult.dispatched
    }
    // Stays in this state until every outstanding response has been counted.
    nextState = pendingAttestPayment
    return DispatchResult.dispatched
  }

  /**
   * Unlike completeTask, this leaves the request state, currentRequest and activeTask as they are,
   * and does not notify the dispatchPolicy listener.
   */
  fun failTask(e: MasError) {
    attestable = false
    lastResponse = null
    // The error is reported before any listener receives it.
    e.report()
    if (attest) {
      if (fileBased) {
        attestApis[requestId]?.onFileTaskResult(e, null)
      }
      else {
        attestApis[requestId]?.onTaskResult(e, null)
      }
    }
    else {
      if (fileBased) {
        callbacks[requestId]?.onFileTaskResult(e, null)
      }
      else {
        callbacks[requestId]?.onTaskResult(e, null)
      }
    }
  }
}
