package app.mas.request

/**
 * The answer to a grant delete: only its HTTP status and length tell the outcome.
 */
open class FailureResponse : StatusError()
