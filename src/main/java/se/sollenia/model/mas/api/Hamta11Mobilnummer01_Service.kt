package se.sollenia.model.mas.api

import com.squareup.moshi.Json

/**
 * Service body of the Hamta11Mobilnummer01 operation, sent as "request" and answered as "d".
 */
class Hamta11Mobilnummer01_Service {
    @Json(name = "ResultInfo") var resultInfo: ResultInfo? = null
    @Json(name = "VODB") var vodb: Hamta11Mobilnummer01_VODB? = null
}
