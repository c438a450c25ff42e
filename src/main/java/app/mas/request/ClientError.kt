package app.mas.request

/**
 * The answer to a test login; client is the id of the request it answers.
 */
open class ClientError(val client: Int) : StatusError()
