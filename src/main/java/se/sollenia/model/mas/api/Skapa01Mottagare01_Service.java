package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Skapa01Mottagare01 operation, sent as "request" and answered as "d" with its result.
 */
public class Skapa01Mottagare01_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Skapa01Mottagare01_VODB vodb;
}
