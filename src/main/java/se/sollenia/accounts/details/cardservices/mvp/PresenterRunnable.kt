/*
 * Runs one view call when invoked as an RxJava Action, chosen by kind. It casts the presenter and
 * its view to the concrete types that kind expects. Kind 0 hides card-service loading, 1 and 2 act
 * on attest overview views, 3 to 5 act on payment screens, and any other value shows the e-invoice
 * empty state.
 */
package se.sollenia.accounts.details.cardservices.mvp

import app.presenter.MvpPresenter
import io.reactivex.functions.Action
import se.sollenia.accounts.payments.details.old.overview.mvp.AttestOverviewPresenter
import se.sollenia.accounts.payments.details.old.overview.mvp.AttestOverviewPresenterImpl
import se.sollenia.accounts.payments.details.old.overview.mvp.AttestOverviewView
import se.sollenia.accounts.payments.details.old.overview.mvp.OverviewLoadView
import se.sollenia.core.app.payment.add.AddPaymentPresenter
import se.sollenia.core.app.payment.add.AddPaymentView
import se.sollenia.core.app.payment.form.PaymentFormPresenterImpl
import se.sollenia.core.app.payment.form.PaymentFormView
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipientPresenter
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipientDialogView
import se.sollenia.feature.tools.einvoice.detail.mvp.EInvoiceDetailsPresenterImpl
import se.sollenia.feature.tools.einvoice.detail.mvp.EinvoiceDetailView

// Runs a view action on the presenter's view; kind selects the presenter type.
class PresenterRunnable(val presenter: MvpPresenter<*, *>, val kind: Int) : Action {

    override fun run() {
        // Each branch casts without checking, so a presenter or view of another type throws
        // ClassCastException when run. The kind must match the presenter passed in.
        when (kind) {
            0 -> ((presenter as CardServiceOpenPagePresenterImpl).view as CardServiceOpenPageView).hideLoading()
            1 -> {
                val cardPresenter = presenter as AttestOverviewPresenterImpl
                (cardPresenter.view as AttestOverviewView).hideOverviewLoading()
            }
            // Kinds 1 and 2 differ. Kind 1 needs the Impl class and hides loading, while kind 2
            // accepts any AttestOverviewPresenter and dismisses through OverviewLoadView.
            2 -> {
                val cardPresenter = presenter as AttestOverviewPresenter
                (cardPresenter.view as OverviewLoadView).dismissOverview()
            }
            3 -> {
                val cardPresenter = presenter as AddPaymentPresenter
                (cardPresenter.view as AddPaymentView).hideProgress()
            }
            4 -> {
                // Unlike the other kinds, 4 calls submitPayment rather than hiding or closing
                // something.
                val cardPresenter = presenter as PaymentFormPresenterImpl
                (cardPresenter.view as PaymentFormView).submitPayment()
            }
            5 -> {
                val cardPresenter = presenter as SaveRecipientPresenter
                (cardPresenter.view as SaveRecipientDialogView).closeScreen()
            }
            else -> {
                // Every value outside 0 to 5, for example 7 or -1, lands here and needs an
                // EInvoiceDetailsPresenterImpl.
                val cardPresenter = presenter as EInvoiceDetailsPresenterImpl
                (cardPresenter.view as EinvoiceDetailView).showEmpty()
            }
        }
    }
}
