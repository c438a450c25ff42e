package se.sollenia.network.api.tink.model

/** A bank that can be connected through the aggregator, with its raw flow, access and status names. */
data class NetworkTinkProvider(
    val id: String,
    val name: String,
    val displayName: String,
    val authenticationFlow: String?,
    val accessType: String?,
    val nonBlockingAisState: String?,
    val images: Images?,
    val status: String?,
) {
    data class Images(val icon: String?)
}

/** The aggregator's list of providers. */
data class NetworkTinkProviders(val providers: List<NetworkTinkProvider>)
