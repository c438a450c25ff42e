package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkAccount

/** Saves the user's changes to an aggregated account at the aggregator. */
class PutTinkAccountUseCase(
    private val repository: TinkProfileRepository,
) {
    suspend operator fun invoke(account: TinkAccount): Result<TinkAccount> = repository.updateAccount(account)
}
