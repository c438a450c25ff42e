package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Skapa02Mottagare02 operation, sent as "request" and answered as "d" with its result.
 */
public class Skapa02Mottagare02_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Skapa02Mottagare02_VODB vodb;
}
