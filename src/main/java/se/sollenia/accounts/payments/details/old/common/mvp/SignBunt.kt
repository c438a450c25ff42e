/*
 * Shows a receipt bunt after hiding retry. When the sign session is not active, it first loads the
 * user accounts. An exception from any of these steps shows loading, reruns updateTasks, and then
 * picks how to show the error by its type.
 */
package se.sollenia.accounts.payments.details.old.common.mvp

import bunt.Bunt
import se.sollenia.accounts.payments.details.old.common.data.InvoiceTermsNotAcceptedException
import se.sollenia.core.app.payment.add.SignBuntRequiresStepUpException

internal suspend fun <V : BuntListView, M : BuntListModel<Bunt>> AbsBuntListPresenter<V, M>.signBunt(
    receipt: Bunt,
    shouldRemoveFailedTasks: Boolean
) {
    try {
        view.hideRetry()
        if (!signSession.isActive()) {
            model.getUserAccounts()
        }
        view.showBunt(receipt)
    } catch (ex: Exception) {
        view.showLoading()
        // updateTasks runs for every exception, before the error is shown. Only the generic branch
        // also resets the sign state.
        updateTasks(true, shouldRemoveFailedTasks)
        when (ex) {
            is InvoiceTermsNotAcceptedException -> {
                view.showRetry()
            }
            is SignBuntRequiresStepUpException -> {
                view.showMessage(ex.title, ex.message)
            }
            else -> {
                resetSignState()
                view.showBuntError(ex)
            }
        }
    }
}
