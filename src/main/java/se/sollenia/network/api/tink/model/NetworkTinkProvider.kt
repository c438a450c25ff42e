package se.sollenia.network.api.tink.model

import se.sollenia.model.mas.api.tink.TinkProviderImages

/** A bank that can be connected through the aggregator, with its raw flow, access and status names. */
data class NetworkTinkProvider(
    val id: String,
    val name: String,
    val displayName: String,
    val authenticationFlow: String?,
    val accessType: String?,
    val nonBlockingAisState: String?,
    val images: TinkProviderImages?,
    val status: String?,
)

/** The aggregator's list of providers. */
data class NetworkTinkProviders(val providers: List<NetworkTinkProvider>)
