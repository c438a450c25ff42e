package se.sollenia.lib.domain.tink

import analytics.SessionSource
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository
import se.sollenia.lib.data.repositories.tink.TinkCredentialsRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.model.tink.TinkProvider

/** Built by DomainComponentImpl; the setup screen's add model makes a bank's credential through it. */
class CreateTinkCredentialUseCase(
    private val engineeringPreferences: EngineeringPreferences,
    private val tinkAccountsRepository: TinkAccountsRepository,
    private val sessionSource: SessionSource,
) {
    /** The credential for [provider] in the user's name (the session's personal number); the graph's accounts repository is the credentials one. */
    suspend operator fun invoke(provider: TinkProvider): Result<TinkCredential> =
        (tinkAccountsRepository as TinkCredentialsRepository).createCredential(provider, sessionSource.getSession()?.psn.orEmpty())
}
