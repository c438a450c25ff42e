package se.sollenia.loans.overview.adapters

import messages.InlineMessageContent

/** What the loans overview's items hand on to its presenter. */
interface LoansOverviewListener {
    fun onRefreshClicked()

    fun onMasInfoMessageClicked(masInfoMessage: InlineMessageContent)
}
