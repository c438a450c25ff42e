package app.einvoice.presentation

import android.os.Bundle
import app.einvoice.connect.ConnectEInvoiceView
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider

/**
 * The e-invoice connection's presenter: the connect screen attaches to it for its lifetime, and the
 * e-invoice list connects a provider or disconnects through it.
 */
interface ConnectEInvoicePresenter {
    fun attachView(view: ConnectEInvoiceView)
    fun restoreState(savedInstanceState: Bundle?)
    fun start()
    fun stop()
    fun release()
    fun connect(provider: EinvoiceConnectedProvider)
    fun disconnect()

    /** An issuer picked in the search: the connect screen opens it. */
    fun selectProvider(provider: se.sollenia.model.mas2.adapter.tools.EinvoiceProvider)
}
