package app.mas.request

/**
 * The answer to a Digipass verify through BankID: its HTTP status, length and error tell the outcome.
 */
open class ServerStatusError : StatusError()
