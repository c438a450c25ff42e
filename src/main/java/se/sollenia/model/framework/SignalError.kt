package se.sollenia.model.framework

/**
 * The failure of a call to the backend before any answer could be read: its kind, a message and
 * the transport's description of it.
 */
class SignalError {
    var code: SignalErrorCode = SignalErrorCode.unknown
    var message: String? = null
    /** The transport's description: its message as the proxy gives it (e.g. "Serverfel\nUnauthorized"). */
    val description: String get() = message.orEmpty()
    /** The HTTP status code of the answer that carried the error, as the proxy records it. */
    var httpStatusCode: Int = 0
}
