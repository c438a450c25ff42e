package se.sollenia.lib.domain.tink

import analytics.SessionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import se.sollenia.lib.data.repositories.tink.TinkRefreshRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.listOrEmpty
import se.sollenia.lib.domain.model.tink.ExternalAccount
import se.sollenia.lib.domain.model.tink.ExternalInvestmentAccount
import se.sollenia.model.mas.adapter.model.AccountCategory

/**
 * The savings accounts at other banks that the aggregator reads. Built by DomainComponentImpl and
 * SavingsFactory (one with PrivatePaymentsModel, one with TinkProvidersUseCase: the same thing).
 */
class GetExternalSavingsUseCase(
    private val tinkRefreshRepository: TinkRefreshRepository,
    private val tinkProvidersUseCase: TinkProvidersUseCase,
    private val sessionSource: SessionSource,
) {
    /**
     * The aggregator's savings accounts, each with the connection it was read through (one whose
     * connection is not listed is left out), in the accounts' state.
     */
    operator fun invoke(forceRefresh: Boolean): Flow<Result<List<ExternalAccount>>> = combine(
        tinkProvidersUseCase.profileRepository.observeAccounts(forceRefresh),
        tinkProvidersUseCase.getConnectedProviders(false, false),
    ) { accounts, providers ->
        accounts.map { list ->
            list.filter { it.category == AccountCategory.savings }.mapNotNull { account ->
                listOrEmpty(providers).firstOrNull { it.credential.id == account.credentialId }
                    ?.let { ExternalInvestmentAccount(account.accountData(), it.provider, it.credential) }
            }
        }
    }
}
