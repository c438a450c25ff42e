package se.sollenia.network.api.tink.model

/** The body that connects the user to a provider; redirectUri only for providers that redirect. */
data class CreateCredentialBody(
    val fields: NetworkTinkCredentialFields,
    val providerName: String,
    val redirectUri: String?,
)

/** What the user enters for a provider; a field that the provider does not ask for is null. */
data class NetworkTinkCredentialFields(
    @JvmField val username: String?,
    @JvmField val password: String?,
    @JvmField val sessionExpiry: String?,
)
