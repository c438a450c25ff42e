package se.sollenia.lib.domain.tink

import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.TinkCredential

/**
 * How a request to refresh connected providers went.
 */
sealed class UpdateResult : ProviderUpdateResult {
    /** The refresh has been asked for; the providers' credentials tell how it goes on. */
    object Started : UpdateResult()

    /** These providers have been refreshed. */
    data class Updated(val providers: List<ConnectedTinkProvider>) : UpdateResult()

    /** These credentials could not be refreshed and want the user to act. */
    data class Failed(val credentials: List<TinkCredential>) : UpdateResult()

    /** There was nothing to refresh. */
    object Unchanged : UpdateResult()
}

/** The outcome of a providers' refresh, as the providers' update screen's contract names it. */
interface ProviderUpdateResult
