package app.einvoice.connect

import android.view.View

/** The e-invoice connect screen as its presenter sees it. */
interface ConnectEInvoiceView {
    fun onViewChanged(view: View, visibility: Int, readOnly: Boolean)
}

/** The connect screen names the presenter here; it stands in app.einvoice.presentation. */
typealias ConnectEInvoicePresenter = app.einvoice.presentation.ConnectEInvoicePresenter
