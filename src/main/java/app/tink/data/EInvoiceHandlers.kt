package app.tink.data

/** The web agreement's handlers under the names TinkComponent hands them out by. */
typealias EInvoiceResultHandler = einvoice.EInvoiceResultHandler
typealias EInvoiceErrorHandler = einvoice.EInvoiceErrorHandler
