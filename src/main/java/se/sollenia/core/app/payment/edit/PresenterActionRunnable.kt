/*
 * Runs a view action chosen by code: 0 shows the deleted state and any other value hides the
 * keyboard. The view must be an EditPaymentView.
 */
package se.sollenia.core.app.payment.edit

class PresenterActionRunnable(val presenter: EditPaymentPresenter, val action: Int) : io.reactivex.functions.Action {
    override fun run() {
        when (action) {
            0 -> (presenter.view as EditPaymentView).showDeleted()
            else -> (presenter.view as EditPaymentView).hideKeyboard()
        }
    }
}
