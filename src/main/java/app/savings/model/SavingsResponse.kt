/*
 * Pairs the result of loading savings account groups with whether any providers are connected.
 */
package app.savings.model

import app.savings.SavingsAccountGroup
import se.sollenia.lib.domain.model.result.Result

data class SavingsResponse(
    val savingsApiResult: Result<List<SavingsAccountGroup>>,
    val hasConnectedProviders: Boolean
)
