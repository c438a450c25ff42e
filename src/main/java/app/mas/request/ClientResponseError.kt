package app.mas.request

/**
 * The answer to a web agreement poll: 200 while it runs, 204 without a body once it is done.
 */
open class ClientResponseError : StatusError()
