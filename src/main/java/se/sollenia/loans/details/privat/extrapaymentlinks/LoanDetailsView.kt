package se.sollenia.loans.details.privat.extrapaymentlinks

import app.presenter.BaseListView
import app.presenter.BaseView
import app.ui.links.LoanDetailsAdapter

/** The private loan's details screen as its presenter drives it: the spinner and the list's rows. */
interface LoanDetailsView : BaseListView {
    fun setLoading(isLoading: Boolean)

    fun setAdapterItems(items: List<LoanDetailsAdapter.Item>)

    /** Shows [items] once the spinner has been seen (the screen delays them). */
    fun showItems(items: List<LoanDetailsAdapter.Item>)
}

/** The private loan's details presenter as its screen calls it. */
interface LoanDetailsPresenter : BaseView<LoanDetailsView>
