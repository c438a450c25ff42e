/*
 * Builds the private and corporate receipt presenters on demand: each provider's lambda runs on
 * every get(), fetching the mas adapter, chat service, engineering preferences and P27 accounts
 * use case at that moment, wrapping them for a model factory, then handing that model to a
 * presenter factory. Every get() thus yields a new model and presenter; nothing is cached.
 */
package presenters

import app.accounts.di.AccountUseCases
import app.di.AppComponent
import app.di2.InstanceProvider
import inject.Provider
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsModelFactory
import se.sollenia.accounts.details.account.mvp.alltransactions.AllTransactionsFactory
import se.sollenia.accounts.notifications.onboarding.mvp.OnboardingPresenterFactory
import se.sollenia.accounts.payments.details.old.add.mvp.AddFilesModelFactory
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListPresenter
import se.sollenia.accounts.payments.details.old.receipt.mvp.PrivateReceiptPresenter
import se.sollenia.accounts.payments.details.old.receipt.mvp.SmeReceiptPresenter

/**
 * The receipt screens' presenters, built from the app graph and the session's account use cases
 * through the factories the graph uses for them.
 */
class ReceiptPresenterFactory(component: AppComponent, useCases: AccountUseCases) {

    /** The private (IKP) receipt: PrivateReceiptPresenter over a PrivateReceiptModel. */
    val ikpPresenter: Provider<BuntListPresenter<*>> = Provider<BuntListPresenter<*>> {
        val model = AddFilesModelFactory(
            InstanceProvider(component.getMasAdapter()),
            InstanceProvider(component.getCustomerChatService()),
            InstanceProvider(component.getEngineeringPreferences()),
            InstanceProvider(useCases.getP27AccountsUseCase()),
            1,
        )
        // The presenter factory's result is cast down; if it builds a type other than
        // PrivateReceiptPresenter for these arguments, get() throws ClassCastException.
        AllTransactionsFactory(model, InstanceProvider(component.getEngineeringPreferences()), 5).get() as PrivateReceiptPresenter
    }

    /** The corporate (IKF) receipt: SmeReceiptPresenter over a SmeReceiptModel. */
    val ikfPresenter: Provider<BuntListPresenter<*>> = Provider<BuntListPresenter<*>> {
        // Same inputs as the private receipt's model, through a different factory.
        val model = OnboardingPresenterFactory(
            InstanceProvider(component.getMasAdapter()),
            InstanceProvider(component.getCustomerChatService()),
            InstanceProvider(component.getEngineeringPreferences()),
            InstanceProvider(useCases.getP27AccountsUseCase()),
            1,
        )
        // As above: a result other than SmeReceiptPresenter throws ClassCastException at this
        // cast.
        AccountDetailsModelFactory(model, InstanceProvider(component.getEngineeringPreferences()), 2).get() as SmeReceiptPresenter
    }
}
