package app.mas.request

/**
 * The answer to a session delete: only its HTTP status and length tell the outcome.
 */
open class SebStatusFinalResponse : StatusError()
