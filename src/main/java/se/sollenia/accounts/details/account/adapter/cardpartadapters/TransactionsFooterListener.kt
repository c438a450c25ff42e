package se.sollenia.accounts.details.account.adapter.cardpartadapters

/** Told when the footer of the confirmed transactions is clicked. */
interface TransactionsFooterListener {
    fun onAllConfirmedTransactionsClicked()
}
