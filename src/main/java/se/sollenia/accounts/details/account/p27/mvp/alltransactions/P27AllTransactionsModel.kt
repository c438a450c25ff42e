package se.sollenia.accounts.details.account.p27.mvp.alltransactions

import app.presenter.MvpModel
import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.domain.accounts.AccountTransactionPages
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkPortfolios

/** What P27AllTransactionsPresenter reads: one account's transaction pages, and the next page on demand. */
interface P27AllTransactionsModel : MvpModel {
    fun observeTransactions(): Flow<Result<AccountTransactionPages>>

    /** The aggregator's categories, under which a row shows its transaction's (enrichments' category id). */
    fun observeCategories(): Flow<Result<TinkPortfolios>>

    fun fetchMoreTransactions()
}
