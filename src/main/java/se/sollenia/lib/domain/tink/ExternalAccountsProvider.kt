package se.sollenia.lib.domain.tink

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ExternalAccount

/** The user's accounts at other banks; shouldRefresh = true reads them anew first. */
interface ExternalAccountsProvider {
    fun getAccounts(shouldRefresh: Boolean): Flow<Result<List<ExternalAccount>>>
}

/**
 * The source CreditCardDetailsProvider (case 1) casts the external account info model's second
 * argument to (a Java cast, so a type of its own). No implementation stands: the aggregator's
 * accounts carry no balance or number to make an ExternalAccount's details from.
 */
interface ExternalAccountDetailsUseCase : ExternalAccountsProvider
