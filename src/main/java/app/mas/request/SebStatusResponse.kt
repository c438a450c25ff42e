package app.mas.request

import app.mas.response.ErrorResponse

/**
 * An answer of the MAS services, which report their outcome in the SEBStatus, SEBStatusMessage and
 * Requestid headers.
 */
open class SebStatusResponse : ErrorResponse() {

    @JvmField
    var status: String? = null

    @JvmField
    var statusMessage: String? = null

    @JvmField
    var requestId: String? = null
}
