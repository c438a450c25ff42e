package se.sollenia.lib.domain.savings

import app.savings.SavingsAccounts
import kotlinx.coroutines.flow.StateFlow
import se.sollenia.lib.data.repositories.mas.savings.SavingsStateRepository
import se.sollenia.lib.domain.model.result.Result

/**
 * The bank's savings accounts as the savings state holds them; asking with [forceRefresh] has them
 * fetched again.
 */
class SavingsBalanceUseCase(private val savingsRepository: SavingsStateRepository) {

    @Suppress("UNCHECKED_CAST")
    operator fun invoke(forceRefresh: Boolean): StateFlow<Result<SavingsAccounts>> =
        savingsRepository.getSavingsAccounts(forceRefresh) as StateFlow<Result<SavingsAccounts>>
}
