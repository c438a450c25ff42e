package einvoice

import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus

/**
 * Told the status a web agreement stands in once the customer has answered it
 * (WebAgreementSignPresenter.accept); the flow that opened the agreement hands it in (KYC: the
 * component's EInvoiceModule).
 */
fun interface EInvoiceResultHandler {
    fun handleResult(status: WebAgreementPollStatus)
}
