package se.sollenia.lib.domain.tink

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkPortfolios

/**
 * The aggregator's categories that a transaction can be moved to, loaded on first use.
 */
class GetTinkCategoriesUseCase(private val repository: TinkProfileRepository) {

    fun execute(): Flow<Result<TinkPortfolios>> = repository.observeProfile()
}
