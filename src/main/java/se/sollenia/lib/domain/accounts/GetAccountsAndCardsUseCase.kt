package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository
import se.sollenia.lib.data.repositories.mas.cards.CardsRepository
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.result.flatMapResult

internal class GetAccountsAndCardsUseCase(
    private val p27AccountsRepository: AccountsStateRepository,
    private val masAccountsRepository: CardsRepository,
    private val tinkRepository: TinkProfileRepository,
) {
    /**
     * combine waits until both flows have emitted, then emits again whenever either one does. An
     * accounts error is returned as is; otherwise the cards result is merged in, and the
     * aggregator's accounts once it has answered (a refusal, as before an agreement, joins none).
     */
    operator fun invoke(refresh: Boolean): Flow<Result<Accounts>> =
        combine(
            p27AccountsRepository.observeAccountBalance(refresh),
            masAccountsRepository.observeCards(refresh),
            tinkRepository.observeAccounts(refresh),
        ) { result1, result2, result3 ->
            val tinkAccounts = if (result3 is Result.Error) Result.Success(result3.dataOrNull().orEmpty()) else result3
            result1.flatMapResult { p27Accounts ->
                result2.flatMapResult { masAccounts ->
                    tinkAccounts.map { mergeAccounts(p27Accounts, masAccounts, it) }
                }
            }
        }
}
