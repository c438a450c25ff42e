package app.einvoice.connect

import android.view.View
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider

/** The e-invoice connect screen as its presenter sees it: what it shows next. */
interface ConnectEInvoiceView {
    fun onViewChanged(view: View, visibility: Int, readOnly: Boolean)

    fun navigateToSearchResults()

    fun onConnectedProviderSelected(provider: EinvoiceConnectedProvider)

    fun onSelectProvider(provider: EinvoiceProvider)

    fun popFragment()
}

/** The connect screen names the presenter here; it stands in app.einvoice.presentation. */
typealias ConnectEInvoicePresenter = app.einvoice.presentation.ConnectEInvoicePresenter
