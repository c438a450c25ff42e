package se.sollenia.core.app.aggregation.add.setup

import app.presenter.MvpPresenter
import app.presenter.startedScope
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.SupplementalInfoAccount
import se.sollenia.lib.domain.model.tink.TinkCredential

/**
 * The accounts a new connection offers: listed when the screen starts (those the aggregator
 * includes come chosen), chosen one by one, then sent to the bank when the user continues.
 */
internal class SelectAccountsPresenterImpl(model: AddAccountsPresenter, private val credential: TinkCredential) :
    MvpPresenter<AddAccountsListView, AddAccountsPresenter>(model), AddAccountsView {

    private var accounts: List<SupplementalInfoAccount>? = null

    override fun onStarted() {
        accounts?.let { view.showAccounts(it); return }
        startedScope.launch {
            when (val result = model.fetchAccounts()) {
                is Result.Success -> view.showAccounts(result.data.map { SupplementalInfoAccount(it.id, it.included, it.name) }.also { accounts = it })
                is Result.Error -> view.onError(result.exception)
                else -> Unit
            }
        }
    }

    /** The user chose or left out [info]. */
    override fun showSupplementalInfo(info: SupplementalInfoAccount) {
        accounts = accounts?.map { if (it.id == info.id) info else it }
    }

    /** Continue: the choice goes to the bank; the screen ends once it is taken. */
    override fun showAccountSelection() {
        startedScope.launch {
            when (val result = model.loadAccountInfo(accounts.orEmpty())) {
                is Result.Error -> view.onError(result.exception)
                else -> view.showLoading()
            }
        }
    }
}
