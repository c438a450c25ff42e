package app.tink.data

/** The web agreement's handlers under the names TinkComponent (Java) hands them out by. */
interface EInvoiceResultHandler : einvoice.EInvoiceResultHandler

interface EInvoiceErrorHandler : einvoice.EInvoiceErrorHandler
