package app.mas.request

/**
 * The answer to a logout: only its HTTP status and length tell the outcome.
 */
open class SebStatusErrorResponse : StatusError()
