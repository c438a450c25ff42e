/*
 * The builder collects the app services and the repository graph, build requires both, and inject
 * fills the invoice fragment's presenter and MAS adapter. Each inject call makes a new presenter
 * and model.
 */
package se.sollenia.accounts.details.creditcard.latestinvoice

import repositories.RepositoryComponent
import app.di.AppServices
import se.sollenia.accounts.details.creditcard.latestinvoice.mvp.CreditCardInvoiceModelImpl
import se.sollenia.accounts.details.creditcard.latestinvoice.mvp.CreditCardInvoicePresenterImpl

/**
 * Wires the credit card's latest invoice screen: its presenter over the invoice model on the app's
 * accounts repository, and the app graph's MAS adapter.
 */
class DaggerInCreditCardInvoiceScreenComponent private constructor(
    private val appComponent: AppServices,
    private val dependencies: RepositoryComponent,
) {

    /**
     * Both fields are set here, so this must run before the fragment uses either.
     */
    fun inject(fragment: CreditCardInvoiceFragment) {
        fragment.presenter = CreditCardInvoicePresenterImpl(CreditCardInvoiceModelImpl(dependencies.getAccountsRepository()))
        fragment.masAdapter = appComponent.masAdapter
    }

    class Builder {
        private var appComponent: AppServices? = null
        private var dependencies: RepositoryComponent? = null

        fun appComponent(component: AppServices) = apply { appComponent = component }

        fun sebAppDependencies(dependencies: RepositoryComponent) = apply { this.dependencies = dependencies }

        /**
         * Throws a NullPointerException through !! if appComponent or sebAppDependencies wasn't
         * called first.
         */
        fun build() = DaggerInCreditCardInvoiceScreenComponent(appComponent!!, dependencies!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
