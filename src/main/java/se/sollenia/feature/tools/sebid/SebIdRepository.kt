/*
 * Wraps each callback-based MasAdapter request in an Rx Single or Completable through
 * RxSchedulers. Each request gets an observer that turns its MAS callback into emitter events.
 * Status loads use the two status observers, and youth loads use YouthWithSebIdsObserver.
 * orderSebId reports through ErrorRelay and removeSebId through CompletableErrorRelay. removeAll
 * makes no request of its own and composes loadYouths with removeSebId.
 */
package se.sollenia.feature.tools.sebid

import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.single.SingleObserveOn
import se.sollenia.common.util.RxSchedulers
import se.sollenia.feature.tools.sebid.data.SebId
import se.sollenia.feature.tools.sebid.data.YouthWithSebIds
import se.sollenia.model.mas.adapter.MasAdapter

/**
 * Communicates with MAS through the [MasAdapter].
 */
class SebIdRepository(val adapter: MasAdapter) : SebIdInteractor {

    override fun loadSebIds(): SingleObserveOn<ActivateSebIdStatus> {
        // A new observer is made for each subscription, bound to that subscription's emitter.
        return RxSchedulers.scheduleSingle { adapter.loadSebIdActivationStatus(ActivateSebIdStatusObserver(this, it)) }
    }

    override fun loadOrderStatus(requestId: String?): SingleObserveOn<OrderSebIdStatus> {
        return RxSchedulers.scheduleSingle { adapter.loadSebIdOrderStatus(requestId, OrderSebIdStatusObserver(this, it)) }
    }

    override fun orderSebId(): CompletableObserveOn {
        return RxSchedulers.scheduleCompletable { adapter.orderSebId(ErrorRelay(it)) }
    }

    override fun loadYouths(): SingleObserveOn<YouthWithSebIds> {
        return RxSchedulers.scheduleSingle { adapter.loadYouthWithSebIds(YouthWithSebIdsObserver(it)) }
    }

    override fun loadYouth(personalNumber: String): SingleObserveOn<YouthWithSebIds> {
        // Uses the same observer as loadYouths, through the adapter overload that also takes the
        // personal number.
        return RxSchedulers.scheduleSingle { adapter.loadYouthWithSebIds(personalNumber, YouthWithSebIdsObserver(it)) }
    }

    /**
     * concat runs the deletions one after another and stops at the first failure, which then
     * reaches the emitter. A youth with no ids completes at once.
     */
    override fun removeAll(): CompletableObserveOn {
        // No request deletes them all: each of the youth's ids goes through the single delete.
        return RxSchedulers.scheduleCompletable { emitter -> loadYouths().flatMapCompletable { youth -> Completable.concat(youth.sebIds.map(::removeSebId)) }.subscribe(emitter::onComplete, emitter::onError) }
    }

    override fun removeSebId(sebId: SebId): CompletableObserveOn {
        return RxSchedulers.scheduleCompletable { adapter.removeSebId(sebId, CompletableErrorRelay(it)) }
    }
}
