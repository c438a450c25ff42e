package se.sollenia.accounts.payments.paymentsroot.mvp

import result.OtpResult

/** Action of the error item: reloads and re-evaluates whether signing is enabled. */
internal class SetViewStateErrorItemReload(
    private val presenter: PrivatePaymentsPresenterImpl,
    private val paymentsResult: OtpResult<PaymentsResponse>
) : () -> Unit {

    override fun invoke() {
        presenter.view.clearError()
        presenter.showLoading()
        // Assumes the result is a Success; any other result throws here.
        val response = (paymentsResult as OtpResult.Success<PaymentsResponse>).data
        // A null response, null wrapper or null flag all count as false.
        presenter.setSigningEnabled(response?.paymentsWrapper?.failedToLoad == true)
    }
}
