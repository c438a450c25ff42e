package se.sollenia.network.api.tink.model

/** An account at a connected bank as the aggregator sends it; type is the aggregator's name (CHECKING, SAVINGS, ...). */
data class NetworkTinkAccount(
    val id: String,
    val name: String,
    val type: String,
    val credentialsId: String? = null,
    /** The account's exclusion and sharing as its settings save them (names as the domain's; a guess). */
    val exclusionType: String? = null,
    val shared: Boolean? = null,
    /** The account's number at its bank: how an account of the bank's own is known at the aggregator. */
    val accountNumber: String? = null,
)

/** The aggregator's list of the user's accounts. */
data class NetworkTinkAccounts(val accounts: List<NetworkTinkAccount>)
