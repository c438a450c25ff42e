/*
 * Wraps MasAdapter's callback-based recipient calls in RxJava Maybe and Single sources. Each
 * source's body makes one adapter call with a callback that feeds the emitter. TaskResultConverter
 * serves the single-recipient load and save, and RecipientsTaskCallback, registered as an MAS2
 * listener, serves the recipient list. loadRecipientMaybe assembles its chain from RxJava operator
 * classes directly, while the Single variants come from createScheduledSingle.
 */
package se.sollenia.core.app.payment.form

import androidx.compose.material.ripple.MasResult
import io.reactivex.internal.operators.maybe.MaybeCreate
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.maybe.MaybeSubscribeOn
import io.reactivex.internal.operators.single.SingleObserveOn
import materials.MaterialsCollection
import io.reactivex.SingleEmitter
import schedulers.AppSchedulers
import se.sollenia.common.util.createScheduledSingle
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.model.SebBgPgInfo
import se.sollenia.model.mas.adapter.model.SebRecipient

class RecipientRepositoryImpl constructor(
        val masAdapter: MasAdapter
) : RecipientSource {

    override fun loadRecipientMaybe(recipient: SebRecipient): MaybeObserveOn<String> {
        // MaybeCreate runs this lambda once per subscription, so each subscriber triggers its own
        // getRecipient call.
        val create = MaybeCreate<String> { emitter ->
            masAdapter.getRecipient(recipient, object : TaskResultConverter<String>(emitter) {})
        }
        // Subscribing on AppSchedulers.scheduler() runs the getRecipient call on that scheduler,
        // and observing on it delivers the emission there as well.
        val subscribeOn = MaybeSubscribeOn(create, AppSchedulers.scheduler())
        return MaybeObserveOn(subscribeOn, AppSchedulers.scheduler())
    }

    override fun loadRecipientSingle(recipient: SebRecipient): SingleObserveOn<SebBgPgInfo> =
            createScheduledSingle<SebBgPgInfo> { emitter ->
                masAdapter.getRecipient(recipient, object : TaskResultConverter<SebBgPgInfo>(emitter) {})
            }

    override fun saveRecipient(recipient: SebRecipient): SingleObserveOn<SebBgPgInfo> =
            createScheduledSingle<SebBgPgInfo> { emitter ->
                masAdapter.saveRecipient(recipient, object : TaskResultConverter<SebBgPgInfo>(emitter) {})
            }

    /**
     * The callback is registered as an MAS2 listener before forwardActive(false) is called on it.
     * Its onMaterialsLoaded unlinks it from DispatchUtils before emitting.
     */
    override fun loadRecipients(): SingleObserveOn<MaterialsCollection>
            = createScheduledSingle<MaterialsCollection> { RecipientsTaskCallback(it).let { callback -> masAdapter.addMas2Listener(callback); callback.forwardActive(false) } }



    /**
     * A non-null result.error() goes to onError. Otherwise a non-null info goes to onResult, and a
     * null one calls neither.
     */
    private fun handleBgPgInfo(result: MasResult, observer: SingleEmitter<SebBgPgInfo>) {
        if (result.error() != null) {
            observer.onError(result.error()!!)
        } else {
            // The info is read from result.second. When it is null the emitter gets neither
            // success nor error, so the Single stays pending.
            val info = result.second as SebBgPgInfo?
            info?.let {
                observer.onSuccess(it)
            }
        }
    }

    companion object {
        /** [handleBgPgInfo] in the static form the bankgiro/plusgiro routers (BgPgInfoCallback, BgPgInfoSuccessCallback) call. */
        @JvmStatic
        fun handleBgPgInfo(repository: RecipientRepositoryImpl, result: MasResult, observer: SingleEmitter<SebBgPgInfo>) = repository.handleBgPgInfo(result, observer)
    }
}
