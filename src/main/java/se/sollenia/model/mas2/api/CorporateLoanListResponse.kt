package se.sollenia.model.mas2.api

/**
 * Answer of the corporate loans call. The loans repository publishes it as it came; only the
 * backend's message and seb_status, which every mas2 answer carries, are read from it.
 */
class CorporateLoanListResponse(
    message: String? = null,
    sebStatus: Int? = null,
) : Mas2BaseResponse(sebStatus, message)
