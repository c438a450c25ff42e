package se.sollenia.model.mas.api

import com.squareup.moshi.Json

/**
 * Service body of the Skapa11Smsotp operation, sent as "request" and answered as "d".
 */
class Skapa11Smsotp_Service {
    @Json(name = "ResultInfo") var resultInfo: ResultInfo? = null
    @Json(name = "VODB") var vodb: Smsotp_VODB? = null
}
