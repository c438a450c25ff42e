/*
 * Presents the account-name change: submitAccount runs in the presenter's attached coroutine
 * scope, and the outcome is reported to the view and to analytics. The view first gets
 * hideLoading. If the interactor returns, a success event is tracked and showMessage receives the
 * submitted name. If it throws, the error is logged, passed to onError and tracked with an error
 * label.
 */
package se.sollenia.core.app.account.p27.mvp

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import logging.logError
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.model.mas.adapter.model.MasError

class P27ChangeAccountNamePresenter(
    model: P27AccountInteractor,
) : MvpPresenter<P27AccountView, P27AccountInteractor>(model), P27AccountPresenter {

    /**
     * Everything runs inside the coroutine, so the view calls happen only while a scope for this
     * presenter is attached.
     */
    override fun showAccountDetails(accountNumber: String?, accountName: String) {
        PresenterScopes.getAttachedScope(this).launch {
            view.hideLoading()
            try {
                model.submitAccount(accountNumber, accountName)
                AnalyticsTrackers.track("EDIT_ACCOUNT_NAME_SUCCESS", "change-account-name", mapOf())
                // Echoes the name that was passed in rather than a value from the interactor.
                view.showMessage(accountName)
            } catch (e: CancellationException) {
                throw e
            } catch (errorResponse: Exception) {
                logError(errorResponse)
                view.onError(errorResponse)
                // The label is the MasError's errorCode as text when there is one. Otherwise it is
                // the exception message, or an empty string when the message is null. For example,
                // a plain exception with message "timeout" is tracked as "timeout".
                val errorName = (errorResponse as? MasError)?.errorCode?.toString() ?: errorResponse.message.orEmpty()
                AnalyticsTrackers.track(
                    "EDIT_ACCOUNT_NAME_FAILED",
                    "change-account-name",
                    mapOf("error" to errorName),
                )
            }
        }
    }
}
