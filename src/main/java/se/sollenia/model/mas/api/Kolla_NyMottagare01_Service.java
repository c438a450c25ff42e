package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Kolla_NyMottagare01 operation, sent as "request" and answered as "d" with its result.
 */
public class Kolla_NyMottagare01_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Kolla_NyMottagare01_VODB vodb;
}
