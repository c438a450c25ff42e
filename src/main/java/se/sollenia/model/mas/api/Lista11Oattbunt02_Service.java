package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Lista11Oattbunt02 operation, sent as "request" and answered as "d" with its result.
 */
public class Lista11Oattbunt02_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Lista11Oattbunt02_VODB vodb;
}
