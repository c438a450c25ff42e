package app.mas.request

/**
 * The answer to a Digipass verify: its HTTP status, length and error tell the outcome.
 */
open class ClientStatusError : StatusError()
