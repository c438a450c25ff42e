package se.sollenia.lib.domain.tink

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.mapResult
import se.sollenia.lib.domain.model.tink.FinancialInstitution
import se.sollenia.lib.domain.model.tink.TinkProvider

/** The banks the user can connect: the aggregator's providers, grouped by the bank's name. */
class GetFinancialInstitutionsUseCase(
    private val repository: TinkProfileRepository,
) {
    operator fun invoke(forceRefresh: Boolean): Flow<Result<List<FinancialInstitution>>> =
        repository.observeProviders(forceRefresh).mapResult { it.toFinancialInstitutions() }
}

/** One institution a display name, in the order the providers come; its id is its first provider's. */
internal fun List<TinkProvider>.toFinancialInstitutions(): List<FinancialInstitution> =
    groupBy { it.displayName }.map { (name, providers) ->
        FinancialInstitution(id = providers.first().name, name = name, providers = providers)
    }
