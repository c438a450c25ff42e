package se.sollenia.lib.domain.tink

import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider

/**
 * The user's standing with the aggregator as the overviews show it: the banks connected through it.
 * With none the overviews offer to connect one.
 */
data class TinkStatus(val connectedProviders: List<ConnectedTinkProvider>) {
    val isEmpty: Boolean get() = connectedProviders.isEmpty()
}
