package einvoice

/** Told why answering a web agreement failed (WebAgreementSignPresenter.accept); handed in beside [EInvoiceResultHandler]. */
fun interface EInvoiceErrorHandler {
    fun handleError(error: Throwable)
}
