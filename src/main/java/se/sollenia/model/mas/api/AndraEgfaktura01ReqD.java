package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of AndraEgfaktura01.
 */
public class AndraEgfaktura01ReqD {
    @Json(name = "request") public AndraEgfaktura01_Service request;
}
