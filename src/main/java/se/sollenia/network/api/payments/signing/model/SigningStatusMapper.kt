/*
 * Converts the parsed status answer into the app's SigningStatus model.
 */
package se.sollenia.network.api.payments.signing.model

/**
 * A status string outside the five listed, including one in another letter case, gives a null
 * scaStatus; a missing links or scaRedirect gives a null href.
 */
fun SigningStatusResponse.toSigningStatus(): SigningStatus =
    SigningStatus(
        authorisationId = authorisationId,
        autoStartToken = autoStartToken,
        scaStatus = when (scaStatus) {
            "started" -> SigningStatus.ScaStatus.STARTED
            "scaMethodSelected" -> SigningStatus.ScaStatus.SCA_METHOD_SELECTED
            "failed" -> SigningStatus.ScaStatus.FAILED
            "canceled" -> SigningStatus.ScaStatus.CANCELED
            "finalised" -> SigningStatus.ScaStatus.FINALISED
            else -> null
        },
        scaRedirectHref = links?.scaRedirect?.href,
        errorCode = errorCode,
    )
