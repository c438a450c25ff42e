package se.sollenia.savings.details.external.mvp

import se.sollenia.lib.domain.model.tink.ExternalInvestmentAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import support.lazy.LazyRepository
import transactions.TransactionsResponse

/**
 * An external investment account's details as accounts.info's ProviderFactory builds them (case
 * 13, which the external savings screen's graph builds): the account it was made for. The backend's
 * account adapter reads only the bank's own accounts, so the account's transactions are given as
 * none.
 */
class ExternalSavingsDetailsModelImpl(
    @Suppress("unused") private val repository: LazyRepository<*>,
    private val account: ExternalInvestmentAccount,
) : ExternalDetailsInteractor {

    override fun getExternalAccount(): ExternalInvestmentAccount = account

    /** No source reads an external account's transactions (see the class): none. */
    override suspend fun fetchExternalAccount(account: SebAccount, fetchPerformance: Boolean, forceRefresh: Boolean) =
        TransactionsResponse(emptyList(), false)
}
