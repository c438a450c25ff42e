package se.sollenia.lib.domain.model.tink.exceptions

/**
 * Tink providers error with an optional status code and status message.
 */
class TinkProvidersException(
    val statusCode: Int?,
    val statusMessage: String?,
    override val message: String?,
    override val cause: Throwable?,
) : Exception(message, cause)
