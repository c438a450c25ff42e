package se.sollenia.accounts.details.account.p27.mvp.alltransactions

import app.accounts.di.AccountUseCases
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount

/** One account's transaction pages and their next page, through the session's account use cases. */
class P27AllTransactionsModelImpl(private val accountId: TinkifiedAccount.Id, private val useCases: AccountUseCases) : P27AllTransactionsModel {
    override fun observeTransactions() = useCases.getAccountTransactionPagesUseCase()(accountId.value)

    override fun fetchMoreTransactions() = useCases.getFetchMoreTransactionsUseCase()(accountId)
}
