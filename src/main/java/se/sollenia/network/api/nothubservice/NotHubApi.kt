package se.sollenia.network.api.nothubservice

/** The notification hub's failures as its callers see them. */
object NotHubApi {
    /** A failed call to the notification hub: its error answer, when it gave one, and the message. */
    class NetworkException(val errorResponse: ErrorResponse?, val errorMessage: String?) : Exception(errorMessage)

    /** The error answer of a failed call. */
    data class ErrorResponse(val title: String?)
}
