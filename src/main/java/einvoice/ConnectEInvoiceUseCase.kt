package einvoice

import android.os.Bundle
import app.einvoice.connect.ConnectEInvoiceView
import app.einvoice.presentation.ConnectEInvoicePresenter
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider

/**
 * Hands the connection's events on to the connect screen attached to it, only while that screen
 * is started (a fragment transaction after onStop would fail).
 */
class ConnectEInvoiceListener : app.einvoice.presentation.ConnectEInvoiceListener {
    var view: ConnectEInvoiceView? = null
    var started = false

    override fun onConnect(provider: EinvoiceConnectedProvider) {
        if (started) view?.onConnectedProviderSelected(provider)
    }
}

/**
 * The e-invoice connection's presenter: the connect screen attaches to it for its lifetime; the
 * connected providers' list opens a provider through it, or disconnects the screen from it.
 */
class ConnectEInvoiceUseCase(private val listener: ConnectEInvoiceListener) : ConnectEInvoicePresenter {
    override fun attachView(view: ConnectEInvoiceView) {
        listener.view = view
    }

    /** It keeps no state of its own across a restart. */
    override fun restoreState(savedInstanceState: Bundle?) = Unit

    override fun start() {
        listener.started = true
    }

    override fun stop() {
        listener.started = false
    }

    override fun release() = disconnect()

    override fun connect(provider: EinvoiceConnectedProvider) = listener.onConnect(provider)

    override fun selectProvider(provider: se.sollenia.model.mas2.adapter.tools.EinvoiceProvider) {
        if (listener.started) listener.view?.onSelectProvider(provider)
    }

    override fun disconnect() {
        listener.view = null
    }
}
