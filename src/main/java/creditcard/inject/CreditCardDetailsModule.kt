package creditcard.inject

import repositories.RepositoryComponent
import app.di.AppServices
import inject.Provider
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider
import se.sollenia.accounts.details.creditcard.details.mvp.CreditCardDetailsPresenter
import se.sollenia.accounts.details.creditcard.details.mvp.CreditCardDetailsProvider

/**
 * The credit card details screen's graph: [component] is the app graph it reads, and [viewProvider]
 * builds its presenter (CreditCardDetailsProvider 0) over the card model on the app's accounts
 * repository (TransactionDetailsProvider 4), the app's context and its engineering preferences.
 */
class CreditCardDetailsModule(val component: AppServices, dependencies: RepositoryComponent) {
    private val interactorProvider = TransactionDetailsProvider(Provider { dependencies.getAccountsRepository() }, 4)

    val viewProvider: Provider<CreditCardDetailsPresenter> = Provider {
        CreditCardDetailsProvider(interactorProvider, Provider { component.context }, Provider { component.engineeringPreferences }, 0)
            .get() as CreditCardDetailsPresenter
    }
}
