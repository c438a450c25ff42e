package se.sollenia.lib.domain.tink

import analytics.SessionSource
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository

/** Built by DomainComponentImpl; no caller reads a member of it yet. */
class CreateTinkCredentialUseCase(
    private val engineeringPreferences: EngineeringPreferences,
    private val tinkAccountsRepository: TinkAccountsRepository,
    private val sessionSource: SessionSource,
)
