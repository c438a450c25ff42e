/*
 * Wires the add-payment flow to Rx schedulers, coroutine use cases and the account adapter. A task
 * goes through applyClearingRules from PaymentTaskBase, which normalises the receiver's account
 * number, and is then handed to one of two scheduled callbacks depending on the receiver's
 * clearing number. getFormState wraps a SigningCallbackAdapter in a Single, so each subscriber
 * registers its own response listener on the shared MasAdapter. Polling is started through
 * refreshAccounts and stopped through loadAccounts, which both act on the same PollSigningUseCase
 * and its scope.
 */
package se.sollenia.core.app.payment.add

import app.accountformat.FeatureController
import app.core.BackendProvider
import app.dispatch.CallbackHandler
import app.reactive.SignBunt
import bunt.Bunt
import app.util.BankListLoader
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.single.SingleObserveOn
import kotlinx.coroutines.ScopeHelpers
import se.sollenia.common.util.RxSchedulers
import se.sollenia.lib.data.repositories.futureevents.FutureEventsRepository
import se.sollenia.lib.domain.apiversioning.ShouldUseSaasSigningUseCase
import se.sollenia.lib.domain.payments.signing.PollSigningUseCase
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter
import ui2.SwitchingCallback

class AddPaymentInteractorImpl(
    masAdapter: MasAdapter,
    private val sebInjector: BackendProvider,
    rules: BankListLoader,
    private val futureEventsRepository: FutureEventsRepository,
    private val featureController: FeatureController,
    private val shouldUseSaasSigningUseCase: ShouldUseSaasSigningUseCase,
    private val pollSigningUseCase: PollSigningUseCase,
    private val privateSigningUseCase: SignPrivatePaymentsUseCase
) : PaymentTaskBase(masAdapter, rules), AddPaymentInteractor {

    override fun submitTask(sebTask: SebTask): CompletableObserveOn {
        applyClearingRules(sebTask)
        // A null receiver gives null here, which is not equal to true, so it takes the second
        // branch.
        val isSameClearingNumber = sebTask.receiver?.isSameClearingNumberAsAccountAdapterAccount()
        // The clearing rules above have already written the normalised number back to the receiver
        // before this comparison is made.
        return if (isSameClearingNumber == true) {
            RxSchedulers.scheduleCompletable(SwitchingCallback(this, 6, sebTask))
        } else {
            RxSchedulers.scheduleCompletable(CallbackHandler(this, 4, sebTask))
        }
    }

    override fun attachPresenterListener(presenter: ActivityEventForwarder): SingleObserveOn<*> {
        // The presenter goes into the scheduled callback together with this interactor; nothing is
        // subscribed here, so the returned Single does no work until the caller subscribes.
        return RxSchedulers.scheduleSingle(SwitchingCallback(this, 5, presenter))
    }

    override fun observeFormState(): kotlinx.coroutines.flow.Flow<*> {
        return privateSigningUseCase.invoke()
    }

    /**
     * Passes any current scope to ScopeHelpers.cancel and then drops it. A repeat call with no scope only sets
     * null again.
     */
    override fun loadAccounts() {
        val useCase = pollSigningUseCase
        val scope = useCase.scope
        if (scope != null) {
            ScopeHelpers.cancel(scope)
        }
        useCase.scope = null
    }

    override fun refreshAccounts() {
        pollSigningUseCase.startPolling()
    }

    override suspend fun hasPendingChanges(): Boolean {
        // The result of the SaaS-signing use case run with false is returned unchanged.
        return shouldUseSaasSigningUseCase.execute(false)
    }

    override suspend fun loadPaymentDetails() {
        (sebInjector.getAccountAdapter() as Mas2AccountAdapter).syncAccounts(false)
    }

    override fun clearForm() {
        // When the feature is disabled, the future-events repository is left as it is and the call
        // does nothing.
        if (featureController.isEnabled()) {
            futureEventsRepository.clear()
        }
    }

    override fun getFormState(): SignBunt<Bunt> {
        // Every subscription runs SigningCallbackAdapter.subscribe again, so each observer gets a
        // new listener and its own result.
        return RxSchedulers.scheduleSingle(SigningCallbackAdapter(this))
    }
}
