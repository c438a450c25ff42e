package shared

/** The web agreement's handlers under the names the credit card details provider builds the presenter with. */
typealias EInvoiceResultHandler = einvoice.EInvoiceResultHandler
typealias EInvoiceErrorHandler = einvoice.EInvoiceErrorHandler
