package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository

/** Starts a new read of the user's accounts at other banks, through the accounts store (delegate). */
interface TinkAccountsRefresher {
    val delegate: TinkAccountsRepository
}
