package se.sollenia.lib.domain.model.accounts

/** The accounts service failed: its HTTP status and error text where the service gave an answer. */
class AccountsBFFException(
    val statusCode: Int?,
    val errorCode: String?,
    override val message: String?,
    override val cause: Throwable?,
) : Exception(message, cause)
