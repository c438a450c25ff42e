package se.sollenia.model.mas.api

import com.squareup.moshi.Json

/**
 * Service body of the Skapa01Overfun_ftg01 operation: the selections that narrow the request.
 */
class Skapa01Overfun_ftg01_Service {
    @Json(name = "SelectType")var selectTypes: MutableList<Skapa01Overfun_ftg01_SelectType>? = null
    @Json(name = "ResultInfo")var resultInfo: ResultInfo? = null
    @Json(name = "VODB")var vodb: Skapa01Overfun_ftg01_VODB? = null
}
