package app.einvoice.presentation

import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider

/** Gets the e-invoice connection's events: a connected provider the user opened. */
interface ConnectEInvoiceListener {
    fun onConnect(provider: EinvoiceConnectedProvider)
}

/** The graph's binding of the listener: a new einvoice.ConnectEInvoiceListener on each get(). */
object ConnectEInvoiceModule {
    object ListenerHolder {
        @JvmField
        val instance: inject.Provider<ConnectEInvoiceListener> = inject.Provider { einvoice.ConnectEInvoiceListener() }
    }
}
