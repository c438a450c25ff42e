package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Kollany01Betal_privat01 operation, sent as "request" and answered as "d" with its result.
 */
public class Kollany01Betal_privat01_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Kollany01Betal_privat01_VODB vodb;
}
