package se.sollenia.model.mas.adapter

import android.os.Handler
import android.os.Looper
import androidx.activity.i_2
import bunts.AttestOverviewData
import bunts.Bunt
import content.BuntResult
import content.Details
import content.Dialog
import content.Message
import content.Prompt
import events.DispatchEvent
import events.DispatchState
import events.EventBus
import events.KeyedEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.SebBuntTask

internal class BuntAdapter(
    private val batchLimit: Int,
    private val maxDelay: Int,
    private val coroutineScope: MasLifecycleCallbacks,
    private val bus: EventBus,
    private val dispatcher: BuntSignalListener,
    private val waitState: DispatchState,
    private val cleanupState: DispatchState
) : MasServiceFacade {
    /**
     * Selected ids in insertion order. getSelectedIds hands out this same list, so callers see
     * later changes.
     */
    private val orderIds: ArrayList<String> = ArrayList<String>()
    /**
     * The LinkedHashMap keeps registration order. Entries are keyed by the int each listener
     * removes in unregister.
     */
    private val attestApis: LinkedHashMap<Int, AbstractMasPresenter> =
        LinkedHashMap<Int, AbstractMasPresenter>()
    private val callbacks: LinkedHashMap<Int, AbstractLoginPresenter> =
        LinkedHashMap<Int, AbstractLoginPresenter>()
    private lateinit var otpAdapter: BuntOtpAdapter
    private var running: Boolean = false
    private var error: MasError? = null
    private var registrar: IkfRegistrar? = null
    private var ikpBunt: IkpBunt? = null
    private var activeTask: Bunt? = null
    private var dispatchCount: Int = 0
    private var transientIkfBunt: IkfBunt? = null
    private var currentState: Int = 0
    private var attestable = false
    private var attestListener: AttestOverviewData? = null
    private var draining: Boolean = false
    private var requestId = 0

    private suspend fun <T> onSuspendingEvent(
        unit: Unit,
        code: Int,
        handler: suspend (Unit) -> T
    ): T {

        // Suspends until the dispatched event's callback resumes the caller, and only then runs
        // the handler. The handler never runs before the event has been handled.
        return try {
            // Suspend until event is processed
            suspendCancellableCoroutine<Unit> { cont ->
                dispatchEvent(
                    CallbackEvent<T>(
                        unit = unit,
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
            // draining is reset on both the success and the failure path, so a throwing handler
            // cannot leave it set.
            draining = false
            // This needs a thread with a Looper. On any other thread, myLooper() is null and the
            // !! throws.
            Handler(Looper.myLooper()!!).post(i_2(28, this))
            result
        } catch (ex: Exception) {
            draining = false
            throw ex
        }
    }

    suspend fun orderOtpSms() = onSuspendingEvent(
        unit = Unit,
        code = 18
    ) {
        otpAdapter.orderOtpSms()

    }

    private inner class RegistrarListener(

    ) : AbstractMasPresenter() {

        override fun onRegistrarReady(registrar: IkfRegistrar) {
            // Each callback forwards its argument as a KeyedEvent tagged with retryCount, and the
            // last argument distinguishes the callback.
            dispatchEvent(KeyedEvent(registrar, retryCount, 0))
        }

        override fun onBuntReset() {
            dispatchEvent(KeyedEvent(false, retryCount, 1))
        }

        override fun onBuntResult(result: BuntResult) {
            dispatchEvent(KeyedEvent(result, retryCount, 4))
        }

        override fun onRegistrarUpdated(registrar: IkfRegistrar) {
            dispatchEvent(KeyedEvent(registrar, retryCount, 3))
        }

        override fun onBuntTaskStarted(task: SebBuntTask) {
            dispatchEvent(KeyedEvent(task, retryCount, 2))
        }

        override fun unregister() {
            attestApis.remove(retryCount)
        }
    }

    enum class DispatchResult {
        dispatched,
        noDispatch,
        deferred,
        suspended
    }

    // Event carrying a callback that resumes the suspended caller once the event is handled.
    private class CallbackEvent<T>(
        unit: Unit,
        code: Int,
        val callback: () -> DispatchResult
    ) : DispatchEvent(code, unit)

    private inner class TaskListener(

    ) : AbstractLoginPresenter() {

        override fun showDetails(details: Details) {
            dispatchEvent(KeyedEvent(details, retryCount, 16))
        }

        override fun hideProgress() {
            dispatchEvent(KeyedEvent(null, retryCount, 12))
        }

        override fun showTitle(id: String) {
            // ArrayList.remove(Object) drops only the first matching id.
            orderIds.remove(id)
        }

        override fun showFile(file: MasFile) {
            dispatchEvent(KeyedEvent(file, retryCount, 14))
        }

        override fun showLoading() {
            dispatchEvent(KeyedEvent(null, retryCount, 6))
        }

        override fun getSelectedIds(): List<String> {
            return orderIds
        }

        override fun setAccountList(ids: ArrayList<String>) {
            // Every incoming id goes through addUnique, the same path showToast uses.
            ids.forEach(this@BuntAdapter::addUnique)
        }

        override fun setButtonEnabled(enabled: Boolean) {
            dispatchEvent(KeyedEvent(enabled, retryCount, 5))
        }

        override fun getEInvoiceTasks(): List<IkpTaskEInvoice> {
            return ArrayList<IkpTaskEInvoice>().apply {
                // With no active task the result is empty. A non-IkpBunt active task throws
                // ClassCastException here.
                activeTask?.let { activeTask ->
                    for (task in (activeTask as IkpBunt).eInvoiceTasks) {
                        // A task is added once per matching id. For example, orderIds ["a","a"]
                        // and one task "a" yield that task twice. Result order follows
                        // eInvoiceTasks.
                        for (id in orderIds) {
                            if (id == task.getId()) {
                                add(task)
                            }
                        }
                    }
                }
            }
        }


        override fun showEmptyState() {
            dispatchEvent(KeyedEvent(null, retryCount, 8))
        }

        override fun showDialog(dialog: Dialog) {
            dispatchEvent(KeyedEvent(dialog, retryCount, 15))
        }

        override fun showPrompt(prompt: Prompt) {
            dispatchEvent(KeyedEvent(prompt, retryCount, 9))
        }

        override fun removeFile(file: MasFile) {
            dispatchEvent(KeyedEvent(file, retryCount, 13))
        }

        override fun showBuntTask(task: SebBuntTask) {
            dispatchEvent(KeyedEvent(task, retryCount, 7))
        }

        override fun showMessage(message: Message) {
            dispatchEvent(KeyedEvent(message, retryCount, 10))
        }

        override fun showToast(id: String) {
            addUnique(id)
        }

        override fun close() {
            // This clears the selection that getSelectedIds and getEInvoiceTasks read.
            orderIds.clear()
        }

        override fun unregister() {
            callbacks.remove(retryCount)
        }
    }


}
