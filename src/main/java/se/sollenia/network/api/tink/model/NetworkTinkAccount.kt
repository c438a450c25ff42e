package se.sollenia.network.api.tink.model

/** An account at a connected bank as the aggregator sends it; type is the aggregator's name (CHECKING, SAVINGS, ...). */
data class NetworkTinkAccount(
    val id: String,
    val name: String,
    val type: String,
    val credentialsId: String? = null,
)

/** The aggregator's list of the user's accounts. */
data class NetworkTinkAccounts(val accounts: List<NetworkTinkAccount>)
