/*
 * Runs an account rename for the view inside a coroutine scope attached to this presenter. It
 * disables the view, waits for the model's submitAccount, and then either reports success to
 * analytics and the view or logs the failure, sends it to view.onError and tracks it with an error
 * text.
 */
package se.sollenia.core.app.account.mvp

import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import logging.logError
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.model.mas.adapter.model.MasError

public class ChangeAccountNamePresenter(model: AccountInteractor) : MvpPresenter<AccountView, AccountInteractor>(model),
    AccountPresenter {
    override fun showAccountDetails(accountNumber: String?, accountName: String) {
        PresenterScopes.getAttachedScope(this).launch {
            view.hideLoading()
            try {
                model.submitAccount(accountNumber, accountName)
                AnalyticsTrackers.track("EDIT_ACCOUNT_NAME_SUCCESS", "change-account-name", emptyMap())
                view.showMessage(accountName)
            } catch (e: CancellationException) {
                // Rethrowing keeps coroutine cancellation from being reported to the view as a
                // failed rename.
                throw e
            } catch (e: Exception) {
                e.logError()
                view.onError(e)
                // Prefers a MasError's code, then the message, then "": a MasError with errorCode
                // 12 gives "12", and a plain exception with a null message gives "".
                val error = (e as? MasError)?.errorCode?.toString() ?: e.message ?: ""
                AnalyticsTrackers.track("EDIT_ACCOUNT_NAME_FAILED", "change-account-name", mapOf("error" to error))
            }
        }
    }

}
