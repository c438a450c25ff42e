package masapi

import app.mas.request.MbidAuthStatusResponse

/**
 * The answer to a [QueryRequest]: the auth flow's state, in the same body as a status fetch, with
 * the HTTP status (201 once the order is started) in statusCode.
 */
open class QueryResponse(client: Int) : MbidAuthStatusResponse(0, client)
