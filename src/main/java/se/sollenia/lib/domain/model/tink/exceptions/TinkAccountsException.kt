package se.sollenia.lib.domain.model.tink.exceptions

/**
 * Tink accounts error with an optional status code and status message.
 */
class TinkAccountsException(
    val statusCode: Int?,
    val statusMessage: String?,
    override val message: String?,
    override val cause: Throwable?,
) : Exception(message, cause)
