package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkRepository

/** Where the dashboard settings read the user's aggregator profile (the budget's cut-off day): the Tink repository that loads and holds it. */
class UserProfileSource internal constructor(internal val repository: TinkRepository)
