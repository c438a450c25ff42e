package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the AndraEgfaktura01 operation, sent as "request" and answered as "d" with its result.
 */
public class AndraEgfaktura01_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public AndraEgfaktura01_VODB vodb;
}
