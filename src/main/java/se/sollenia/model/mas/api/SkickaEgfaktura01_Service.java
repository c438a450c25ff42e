package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the SkickaEgfaktura01 operation, sent as "request" and answered as "d" with its result.
 */
public class SkickaEgfaktura01_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public SkickaEgfaktura01_VODB vodb;
}
