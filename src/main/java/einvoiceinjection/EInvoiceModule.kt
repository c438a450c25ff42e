package einvoiceinjection

/**
 * The e-invoice screens' MAS adapter provider under the name the connected provider's details
 * screen builds it by (the search screen beside it builds the same provider over the same component).
 */
typealias EInvoiceModule = mas.MasAdapterProvider
