/*
 * Adapts two domain use cases to the AddInstitutionInteractor interface and turns the institution
 * stream into one suspended result.
 */
package se.sollenia.core.app.aggregation.add.list

import kotlinx.coroutines.flow.first
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.FinancialInstitution
import se.sollenia.lib.domain.tink.GetFinancialInstitutionsUseCase
import se.sollenia.lib.domain.tink.GetTinkAgreementUrlUseCase

internal class ListFinancialInstitutionsModelImpl(
    private val getFinancialInstitutionsUseCase: GetFinancialInstitutionsUseCase,
    private val getTinkAgreementUrl: GetTinkAgreementUrlUseCase,
) : AddInstitutionInteractor {

    override suspend fun fetchCountryCode(): Result<String> {
        return getTinkAgreementUrl(Unit)
    }

    override suspend fun fetchFinancialInstitutions(): Result<List<FinancialInstitution>> {
        // Suspends until the flow emits its first Success or Error, skipping any other result
        // kinds before it, then stops collecting.
        return getFinancialInstitutionsUseCase(true).first { it is Result.Success || it is Result.Error }
    }
}
