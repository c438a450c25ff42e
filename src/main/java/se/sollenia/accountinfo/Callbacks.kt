package se.sollenia.accountinfo

import app.presenter.BaseView
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.result.Result

/** The account info screen's presenter, as its fragment holds it: the screen asks it to refresh the account. */
interface Callbacks : BaseView<BaseAccountInfoFragment> {
    fun refresh()
}

/** Shows the account its model gives while started (loading, the account, or the error), and refreshes it on request. */
class AccountInfoPresenterImpl(model: AccountInfoModel) : MvpPresenter<BaseAccountInfoFragment, AccountInfoModel>(model), Callbacks {
    override fun onStarted() {
        PresenterScopes.getStartedScope(this).launch {
            model.getState().collect { result ->
                when (result) {
                    is Result.Loading -> view.showLoading()
                    is Result.Success -> view.showAccount(result.data)
                    is Result.Error -> view.showError(result.exception)
                    else -> Unit
                }
            }
        }
    }

    override fun refresh() = model.refreshAccounts()
}
