package se.sollenia.accounts.details.account.p27.mvp.alltransactions

import app.accounts.di.AccountUseCases
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase

/** One account's transaction pages and their next page, through the session's account use cases, and the aggregator's categories. */
class P27AllTransactionsModelImpl(private val accountId: TinkifiedAccount.Id, private val useCases: AccountUseCases,
                                  private val categories: GetTinkCategoriesUseCase) : P27AllTransactionsModel {
    override fun observeTransactions() = useCases.getAccountTransactionPagesUseCase()(accountId.value)

    override fun observeCategories() = categories.execute()

    override fun fetchMoreTransactions() = useCases.getFetchMoreTransactionsUseCase()(accountId)
}
