package se.sollenia.loans.overview.mvp

import app.presenter.BaseView
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider

/** The loans overview presenter as LoansPresenterImpl writes it and the fragment holds it. */
interface LoansPresenter : BaseView<LoansView> {
    var connectedProviders: List<ConnectedTinkProvider>

    /** Loads the MAS info message, then shows the loans of the app's flavor as they come. */
    fun onStart()

    fun onMessageDismissed(message: InlineMessage)

    fun refreshLoans()
}

/** The name the fragment injects. */
typealias LoansOverviewPresenter = LoansPresenter
