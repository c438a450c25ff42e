package se.sollenia.savings.details.isk.p27

import se.sollenia.lib.domain.model.accounts.AccountTransaction

/**
 * The P27 ISK screen's transaction taps, as the older ISK screen's listener answers its own: a transaction opens
 * through the presenter; the load-more row reloads the account, which fetches the next transactions.
 */
class IskTransactionListener(
    private val fragment: P27IskSavingsDetailsFragment,
) : P27Presenter {

    override fun onTransactionClick(transaction: AccountTransaction.Booked) {
        fragment.presenter.onTransactionSelected(transaction)
    }

    override fun onLoadMoreClick() {
        fragment.presenter.refresh()
    }
}
