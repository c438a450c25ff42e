package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Lista01Banker01 operation, sent as "request" and answered as "d" with its result.
 */
public class Lista01Banker01_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Lista01Banker01_VODB vodb;
}
