package app.mas.request

import app.mas.response.ErrorResponse

/**
 * An answer whose HTTP status decides whether it succeeded; the proxy records the status code and
 * body length here, as the backend's status headers are missing from these services.
 */
open class StatusError : ErrorResponse() {

    @JvmField
    var statusCode: Int = 0

    /** The body's length in bytes; -1 when unknown, 0 without a body. */
    @JvmField
    var contentLength: Long = 0L
}
