package app.mas.request

/**
 * A body-less answer whose outcome is its HTTP status; unlike other answers, 400 and 404 count as
 * an answer, not as a failed call.
 */
open class NetworkStatusError : StatusError()
