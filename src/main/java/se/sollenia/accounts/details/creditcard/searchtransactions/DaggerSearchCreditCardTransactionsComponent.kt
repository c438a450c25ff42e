package se.sollenia.accounts.details.creditcard.searchtransactions

import repositories.RepositoryComponent
import app.di.AppServices
import se.sollenia.accounts.details.creditcard.details.mvp.CreditCardDetailsRepositoryModel
import se.sollenia.accounts.details.creditcard.searchtransactions.mvp.SearchCreditCardTransactionsPresenterImpl

/**
 * Wires the credit card transaction search: its presenter over the app's accounts repository (as
 * the card details screen loads it) and the app graph's MAS adapter.
 */
class DaggerSearchCreditCardTransactionsComponent private constructor(
    private val dependencies: RepositoryComponent,
    private val appServices: AppServices,
) {

    fun inject(fragment: SearchCreditCardTransactionsFragment) {
        fragment.presenter = SearchCreditCardTransactionsPresenterImpl(
            CreditCardDetailsRepositoryModel(dependencies.getAccountsRepository()), fragment.requireContext())
        fragment.masAdapter = appServices.masAdapter
    }

    class Factory {
        fun create(dependencies: RepositoryComponent, appServices: AppServices) =
            DaggerSearchCreditCardTransactionsComponent(dependencies, appServices)
    }

    companion object {
        @JvmStatic
        fun factory() = Factory()
    }
}
