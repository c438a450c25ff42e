package se.sollenia.accounts.details.account.mvp.transactiondetails

import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import kotlinx.coroutines.launch
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.model.MasError

/**
 * The MAS transaction details screen's presenter: each click loads through the model, with the
 * progress shown meanwhile, and hands the answer (or the backend's error) to the view.
 */
class TransactionDetailsPresenterImpl(model: TransactionDetailsModel) :
    MvpPresenter<TransactionDetailsView, TransactionDetailsModel>(model), TransactionDetailsPresenter {

    override fun onTransactionClicked(transaction: SebTransaction) = load { view.showTransactionDetails(model.loadTransactionDetails(transaction)) }

    override fun onAccountClicked(account: SebAccount) = load { view.showAccount(model.loadAccount(account, true)) }

    /** Removes the upcoming transaction behind the progress dialog. */
    override fun onUpcomingTransactionClicked(transaction: IkfUpcomingTransaction) {
        PresenterScopes.getAttachedScope(this).launch {
            view.showProgressDialog()
            try {
                view.showRemovedEvent(model.removeUpcomingTransaction(transaction))
            } catch (error: MasError) {
                view.showError(error)
            }
            view.hideProgressDialog()
        }
    }

    private fun load(block: suspend () -> Unit) {
        PresenterScopes.getAttachedScope(this).launch {
            view.showProgress()
            try {
                block()
            } catch (error: MasError) {
                view.showError(error)
            }
            view.hideProgress()
        }
    }
}
