package app.mas.request

/**
 * The answer to a session prolong: only its HTTP status and length tell the outcome.
 */
open class ProlongSessionResponse : StatusError()
