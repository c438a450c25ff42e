package masapi

import app.mas.request.StatusError

/** The answer to an [AccountDetailsRequest]; its outcome is the HTTP status. */
open class AccountDetailsResponse(val client: Int) : StatusError() {
    override fun toString() = "{ client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
