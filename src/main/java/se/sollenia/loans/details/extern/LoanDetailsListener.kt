package se.sollenia.loans.details.extern

import app.ui.links.LoanDetailsAdapter
import loanitems.HeaderItem

/** The loan's debt and interest as the details header shows them. */
typealias LoanSummary = HeaderItem

/**
 * Taps in the external loan's details list. Its list has no pay row and no info card (the
 * fragment adds neither), so only the update card's button acts: it refreshes the loan's bank.
 */
class LoanDetailsListener(private val fragment: ExternalLoanDetailsFragment) : LoanDetailsAdapter.Listener {
    override fun onPayClicked(link: String, status: String) = Unit

    override fun onUpdateClicked() {
        fragment.updateSelectedProvider()
    }

    override fun onInfoClicked() = Unit
}
