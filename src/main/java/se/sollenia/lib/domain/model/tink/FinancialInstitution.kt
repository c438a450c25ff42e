package se.sollenia.lib.domain.model.tink

/**
 * A bank as the user picks it: the providers the aggregator offers for it (one bank may offer
 * several, such as personal and business log-ins) and those of them the user has connected.
 */
data class FinancialInstitution(
    val id: String,
    val name: String,
    val providers: List<TinkProvider>,
    val connectedProviders: List<ConnectedTinkProvider> = emptyList(),
)
