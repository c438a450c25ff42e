package se.sollenia.network.api.payments.signing.model

data class SigningStatus(
    val authorisationId: String,
    val autoStartToken: String?,
    val scaStatus: ScaStatus?,
    val scaRedirectHref: String?,
    val errorCode: Int?,
) {
    /**
     * A status string that matches none of these constants maps to null, not an error.
     */
    enum class ScaStatus {
        SCA_METHOD_SELECTED,
        STARTED,
        CANCELED,
        FAILED,
        FINALISED,
    }
}
