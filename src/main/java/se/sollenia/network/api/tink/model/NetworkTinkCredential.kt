package se.sollenia.network.api.tink.model

/**
 * The user's connection to one provider: its raw status, when that status began, and the time of the
 * last refresh (epoch millis).
 */
data class NetworkTinkCredential(
    val id: String,
    val providerName: String,
    val status: String?,
    val statusPayload: String?,
    val updated: Long?,
    val statusUpdated: Long?,
)

/** The aggregator's list of the user's credentials. */
data class NetworkTinkCredentialsResponse(val credentials: List<NetworkTinkCredential>)

/** A change of a credential's fields; the body names the credential, since the call takes no id. */
data class ModifyCredentialBody(
    val id: String,
    val providerName: String,
    val fields: Map<String, String>,
)

/** What the user answers when the bank asks for more information during a refresh. */
data class AddSupplementalInfoBody(val supplementalInformation: String)
