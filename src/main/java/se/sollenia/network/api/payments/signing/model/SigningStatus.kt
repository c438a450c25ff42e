package se.sollenia.network.api.payments.signing.model

data class SigningStatus(
    val authorisationId: String,
    val autoStartToken: String?,
    val scaStatus: ScaStatus?,
    val scaRedirectHref: String?,
    val errorCode: Int?,
    /** What the signing screen shows while the signing waits; the status answer carries neither, so both stay null. */
    val message: String? = null,
    val blockReason: String? = null,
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
