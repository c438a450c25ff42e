package se.sollenia.core.app.misc.webagreement

import app.presenter.MvpPresenter
import einvoice.EInvoiceErrorHandler
import einvoice.EInvoiceResultHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.internal.AppHelpers
import se.sollenia.accounts.details.cardservices.mvp.PresenterFinallyAction
import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus
import token.Token

/**
 * The web agreement screens' presenter (KYC questionnaire, aggregation agreement). While started it
 * polls the status every two seconds (as the SEB id activation does) until it is no longer pending:
 * complete shows the content, an error status or a failed poll shows the error. accept() polls once
 * and hands the status to the result handler (a failure to the error handler); decline() polls anew,
 * as its callers, the start and retry hooks, ask.
 */
class WebAgreementSignPresenter(
    private val resultHandler: EInvoiceResultHandler,
    private val errorHandler: EInvoiceErrorHandler,
    model: WebAgreementStatusView
) : MvpPresenter<WebAgreementView, WebAgreementStatusView>(model), WebAgreementPresenter {

    override fun onStarted() {
        AppHelpers.addTo(
            model.pollStatus()
                .repeatWhen { it.delay(2, TimeUnit.SECONDS) }
                .filter { it != WebAgreementPollStatus.Pending }
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoading() }
                .doFinally(PresenterFinallyAction(this, 2))
                .subscribe({ status ->
                    if (status == WebAgreementPollStatus.Complete) view.showContent()
                    else view.showError(IllegalStateException("Agreement status $status"))
                }, { view.showError(it) }),
            AppHelpers.whileStarted(this)
        )
    }

    override fun accept() {
        AppHelpers.addTo(
            model.pollStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showProgress() }
                .doFinally(PresenterFinallyAction(this, 2))
                .subscribe({ resultHandler.handleResult(it) }, { errorHandler.handleError(it) }),
            AppHelpers.whileAttached(this)
        )
    }

    override fun decline() {
        AppHelpers.whileStarted(this).setToken(Token())
        onStarted()
    }
}
