package se.sollenia.loans.details.privat

import app.ui.links.LoanDetailsAdapter

/**
 * Taps in the private loan's details list. Its presenter builds no pay row (the extra payment
 * links carry no link), no update card and no info card, so no tap reaches these.
 */
class LoanDetailsListener(@Suppress("unused") private val fragment: PrivateLoanDetailsFragment) : LoanDetailsAdapter.Listener {
    override fun onPayClicked(link: String, status: String) = Unit

    override fun onUpdateClicked() = Unit

    override fun onInfoClicked() = Unit
}

/** Shows [items] as the list's rows. */
internal fun LoanDetailsAdapter.setItems(items: List<LoanDetailsAdapter.Item>) = submitList(items)
