package se.sollenia.accounts.details.account.mvp.accountdetails

import android.content.Context
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import kotlinx.coroutines.launch
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.MasError

/**
 * The account details presenter that AccountDetailsPresenterFactory builds from its model: shows
 * the account as its model reads it anew, each time the screen starts.
 */
class AccountDetailsPresenterImpl(
    model: AccountDetailsModel,
    private val sebPreferences: SebPreferences,
    private val context: Context,
) : MvpPresenter<AccountDetailsView, AccountDetailsModel>(model) {

    override fun onStarted() = resetState()

    /** Reads the accounts anew and shows this one as read (after a rename, its new name). */
    fun resetState() {
        view.showProgress()
        PresenterScopes.getStartedScope(this).launch {
            // A failed read leaves the account as last read (or as the screen was given it).
            try {
                model.getAccountOverview()
            } catch (e: MasError) {
            }
            view.hideProgress()
            view.showAccount(model.account)
        }
    }
}
