package se.sollenia.accounts.details.creditcard.latestinvoice.mvp

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount

/**
 * Implementation of the Presenter interface. Fetches the transactions through the model and
 * reports failures to the view.
 */
class CreditCardInvoicePresenterImpl(
    model: CreditCardInvoiceModel
) :
    MvpPresenter<CreditCardInvoiceView, CreditCardInvoiceModel>(
        model
    ),
    CreditCardInvoicePresenter {

    /**
     * Always fetches without forcing a refresh, and hands the transactions to the view.
     */
    override fun fetchTransactions(account: MasCreditCardAccount) {
        PresenterScopes.getStartedScope(this).launch {
            // Any exception other than cancellation is reported to the view instead of escaping the launched coroutine.
            @Suppress("TooGenericExceptionCaught")
            try {
                view.showTransactions(model.fetchTransactions(account, false).transactions.orEmpty())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                view.onError(e)
            }
        }
    }
}
