package se.sollenia.lib.domain.model.tink.exceptions

/**
 * Tink credentials error with an optional status code and status message.
 */
class TinkCredentialsException(
    val statusCode: Int?,
    val statusMessage: String?,
    override val message: String?,
    override val cause: Throwable?,
) : Exception(message, cause)
