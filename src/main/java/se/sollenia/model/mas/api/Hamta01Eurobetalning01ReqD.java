/*
 * Holds the Hamta01Eurobetalning01 service body, bound by Moshi to the JSON name "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta01Eurobetalning01.
 */
public class Hamta01Eurobetalning01ReqD {
    @Json(name = "request") public Hamta01Eurobetalning01_Service tjanst;
}
