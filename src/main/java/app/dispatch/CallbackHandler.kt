/*
 * Acts as one callback object for several unrelated interfaces, configured by a target, a kind
 * code and a payload passed to the constructor. Each interface method casts target and payload to
 * the types it expects: apply reads a batch of stored events with their metadata, execute records
 * dropped-event counts, the two subscribe methods use kind to choose which adapter registers a
 * listener and starts a request reported through the emitter, and validate checks a typed month
 * count. Only the card-limit path reads the extra limit field, which only the secondary
 * constructor sets.
 */
package app.dispatch

import android.database.sqlite.SQLiteDatabase

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore

import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

import eventstore.PaymentFormModel
import eventstore.StoredEventImpl

import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.CompletableEmitter

import se.sollenia.accounts.details.cardservices.Card
import se.sollenia.accounts.details.cardservices.mvp.CardLimitAdapter
import se.sollenia.accounts.details.cardservices.mvp.CardServiceRepository
import se.sollenia.accounts.payments.repository.PaymentCallbackAdapter
import se.sollenia.accounts.payments.repository.PaymentsRepository
import se.sollenia.core.app.payment.add.AddPaymentInteractorImpl
import se.sollenia.core.app.payment.add.SubmitPaymentMasCallback
import se.sollenia.core.app.payment.edit.EditPaymentTaskLoader
import se.sollenia.core.app.payment.edit.PaymentErrorCallback
import se.sollenia.core.app.payment.edit.PaymentErrorHandler
import se.sollenia.core.app.payment.form.BgPgInfoCallback
import se.sollenia.core.app.payment.form.RecipientRepositoryImpl
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipientCallback
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipientModelImpl
import se.sollenia.core.app.tools.SavingsCalculatorFragment
import se.sollenia.core.app.ui.CurrencyEditText
import se.sollenia.feature.tools.sebid.CompletableErrorRelay
import se.sollenia.feature.tools.sebid.SebIdRepository
import se.sollenia.feature.tools.sebid.data.SebId
import se.sollenia.model.mas.adapter.model.SebBgPgInfo
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.api.PCBW189

import requests.DeleteYouthSebIdReq
import requests.MasRequestCallback

import app.util.Formats

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as SyncGuard

import com.google.android.datatransport.runtime.TransportContext as SoftInputAdjuster

/**
 * Target and payload are untyped, and every method casts them with as, so calling a method on an
 * instance built for another purpose throws ClassCastException.
 */
class CallbackHandler(val target: Any, val kind: Int, val payload: Any) : SyncGuard.CriticalSection<Any?>,
    PaymentFormModel.DatabaseFunction<SQLiteDatabase, Any>, SingleOnSubscribe<Any?>, CompletableOnSubscribe,
    CurrencyEditText.InputValidator {

    /** The card's new limit, for the card-limit update (kind 6). */
    private var limit: String? = null

    /** The card-limit update's form (CardServiceRepository): the card, the new limit, then the kind. */
    constructor(target: Any, payload: Any, limit: String, kind: Int) : this(target, kind, payload) {
        // With the primary constructor limit stays null, and the kind 6 branch of the Single
        // subscribe then passes null as the limit.
        this.limit = limit
    }

    override fun apply(database: SQLiteDatabase): Any {
        val model = target as PaymentFormModel
        val context = payload as SoftInputAdjuster
        val config = model.config

        // Events matching the context's own priority are loaded first, up to the full batch size.
        val result = model.loadEvents(database, context, config.loadBatchSize)

        // Fill the rest of the batch with events of the other priorities
        for (priority in Priority.values()) {
            // The context's own priority was already loaded above, so only the other priorities
            // top up the batch.
            if (priority != context.priority) {
                // Example: batch size 100 with 70 loaded asks the next priority for 30; if it
                // returns all 30, missing becomes 0 on the following pass and the loop stops.
                val missing: Int = config.loadBatchSize - result.size
                if (missing <= 0) {
                    break
                }
                // The filter copies the backend name and extras and changes only the priority.
                val filter = SoftInputAdjuster.builder()
                filter.setBackendName(context.backendName)
                filter.setPriority(priority)
                filter.setExtras(context.extras)
                result.addAll(model.loadEvents(database, filter.build(), missing))
            }
        }

        val metaMap = HashMap<Long, Set<PaymentFormModel.Metadata>>()

        // The comma goes only between ids, so ids 4 and 9 give "event_id IN (4,9" and the closing
        // parenthesis is appended in the query call.
        val eventMetaFilter = StringBuilder("event_id IN (")
        var i = 0
        while (i < result.size) {
            eventMetaFilter.append(result[i].id)
            if (i < result.size - 1) {
                eventMetaFilter.append(',')
            }
            i++
        }

        // The ids are written straight into the selection text, so no selection arguments are
        // passed.
        val cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            eventMetaFilter.append(')').toString(), null, null, null, null
        )

        PaymentFormModel.withCursor(cursor) { rows ->
            while (rows.moveToNext()) {
                val eventId = rows.getLong(0)
                // Each row adds one name/value pair to that event's set, starting from an empty
                // set on the event's first row.
                metaMap[eventId] = metaMap[eventId].orEmpty() + PaymentFormModel.Metadata(rows.getString(1), rows.getString(2))
            }
        }

        // Attach the stored metadata to the loaded events
        val oldEvents = result.listIterator()
        while (oldEvents.hasNext()) {
            val oldEvent = oldEvents.next()
            // Events with no metadata rows keep their stored form unchanged.
            if (!metaMap.containsKey(oldEvent.id)) {
                continue
            }
            // toBuilder keeps the event's existing content, and the stored metadata is added on
            // top.
            val extras = oldEvent.event.toBuilder()
            for (entry in metaMap[oldEvent.id]!!) {
                extras.addMetadata(entry.key, entry.value)
            }
            // Replacing through the list iterator keeps the batch order and avoids modifying the
            // list outside the iterator.
            oldEvents.set(
                StoredEventImpl(
                    oldEvent.id,
                    oldEvent.context,
                    extras.build()
                )
            )
        }
        return result
    }

    /**
     * Each branch wraps the emitter in a callback, registers that callback with the target's
     * adapter and only then starts the request through it.
     */
    override fun subscribe(request: CompletableEmitter) {
        when (kind) {
            3 -> {
                val repository = target as PaymentsRepository
                val task = payload as SebBuntTask
                val callback = PaymentCallbackAdapter(request)
                repository.masAdapter.addLoginListener(callback)
                callback.runBuntTask(task)
            }

            4 -> {
                val interactor = target as AddPaymentInteractorImpl
                val task = payload as SebTask
                val callback = SubmitPaymentMasCallback(interactor, request)
                interactor.masAdapter.addMas2Listener(callback)
                // If delegate is null no payment is created.
                callback.delegate?.createPayment(task)
            }

            5 -> {
                val loader = target as EditPaymentTaskLoader
                val task = payload as SebBuntTask
                val callback = PaymentErrorCallback(request)
                loader.masAdapter.addSessionListener(callback)
                // If eventSource is null the attest task is not updated.
                callback.eventSource?.updateAttestTask(task)
            }

            6 -> {
                val loader = target as EditPaymentTaskLoader
                val task = payload as SebTask
                val callback = PaymentErrorHandler(request)
                loader.masAdapter.addMas2Listener(callback)
                callback.delegate?.updateTask(task)
            }

            else -> {
                // This branch handles every kind other than 3 to 6.
                val repository = target as SebIdRepository
                val sebId = payload as SebId
                val relay = CompletableErrorRelay(request)
                repository.adapter.addSebIdListener(relay)
                // The id and request id become a DeleteYouthSebIdReq sent through the relay's
                // opposite callback, and the request is skipped when that callback is null.
                val id = sebId.id
                val requestId = sebId.requestId
                (relay.getOpposite() as MasRequestCallback?)?.deleteSebId(DeleteYouthSebIdReq(id, requestId))
            }
        }
    }

    /**
     * Each map entry records its count as dropped log events with the INVALID_PAYLOD reason under
     * the entry's key; for example, an entry "a" to 3 records three drops for "a". Nothing is
     * returned, so the result is null.
     */
    override fun execute(): Any? {
        val eventSource = target as ClientHealthMetricsStore
        val droppedCounts = payload as Map<String, Int>

        for (entry in droppedCounts.entries) {
            eventSource.recordLogEventDropped(
                entry.value.toLong(),
                LogEventDropped.Reason.INVALID_PAYLOD,
                entry.key
            )
        }
        return null
    }

    override fun subscribe(observer: SingleEmitter<Any?>) {
        when (kind) {
            2 -> {
                val tokenRelay = target as CardServiceRepository
                val cardDetails = payload as Card
                val callback = CardLimitAdapter()
                // The cast is needed because the callback's emitter field takes SingleEmitter<Any>
                // while this method receives SingleEmitter<Any?>.
                @Suppress("UNCHECKED_CAST")
                callback.emitter = observer as SingleEmitter<Any>
                tokenRelay.masAdapter.addMbidListener(callback)
                val cardId = cardDetails.cardId
                callback.delegate?.onCardRequested(cardId)
            }

            6 -> {
                // Kind 6 uses the limit stored by the secondary constructor.
                val tokenRelay = target as CardServiceRepository
                val cardDetails = payload as Card
                val callback = CardLimitAdapter()
                @Suppress("UNCHECKED_CAST")
                callback.emitter = observer as SingleEmitter<Any>
                tokenRelay.masAdapter.addMbidListener(callback)
                // As kind 2: when delegate is null, the new limit is not forwarded.
                callback.delegate?.onCardLimitChanged(cardDetails.cardId, limit)
            }

            7 -> {
                val representative = target as RecipientRepositoryImpl
                val recipient = payload as SebRecipient
                @Suppress("UNCHECKED_CAST")
                val callback = BgPgInfoCallback(representative, observer as SingleEmitter<SebBgPgInfo>)
                representative.masAdapter.addMas2Listener(callback)
                // Unlike the other branches, this call is not guarded by a null delegate check.
                callback.forwardRecipientRemoved(recipient)
            }

            else -> {
                // Any kind other than 2, 6 or 7 is taken as a recipient save with a PCBW189
                // confirmation.
                val representative = target as SaveRecipientModelImpl
                val confirmation = payload as PCBW189
                val callback = SaveRecipientCallback(observer)
                representative.masAdapter.addMas2Listener(callback)
                callback.delegate?.createRecipient189(confirmation)
            }
        }
    }

    /**
     * The field value holds whole years and the typed text holds months; only amounts below 12 can
     * be accepted, and anything else returns false without touching the account.
     */
    override fun validate(text: String): Boolean {
        val currencyEditText = target as CurrencyEditText
        val event = payload as SavingsCalculatorFragment
        val value = SavingsCalculatorFragment.DEFAULT_INDEX
        val amount = Formats.parseAmount(text).toLong()

        var accepted = false
        // The typed amount is the month part; the field value holds whole years
        if (amount < 12L) {
            // Example: field value 2 and typed amount 5 give 2 * 12 + 5 = 29 months.
            val saveMonths = currencyEditText.value.toLong() * 12 + amount
            val accountExtra = event.account

            val previousMonths = accountExtra.months.toInt()
            // The new month count is written before the checks because the checks read the
            // account's current state.
            accountExtra.months = saveMonths

            // A total of zero months is rejected; otherwise the check is called with true when
            // monthly input is active and false otherwise.
            if (0L != saveMonths &&
                (if (event.monthlyInputActive) event.hasNonNegativeValues(true) else event.hasNonNegativeValues(false))
            ) {
                accepted = true
            } else {
                // A rejected value restores the previous month count, so failed input leaves the
                // account as it was.
                accountExtra.months = previousMonths.toLong()
            }
        }
        return accepted
    }
}
