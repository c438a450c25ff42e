package shared

/** The web agreement's handlers under the names the credit card details provider (Java) builds the presenter with. */
interface EInvoiceResultHandler : einvoice.EInvoiceResultHandler

interface EInvoiceErrorHandler : einvoice.EInvoiceErrorHandler
