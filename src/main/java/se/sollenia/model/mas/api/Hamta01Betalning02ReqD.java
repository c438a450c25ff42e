/*
 * Holds the Hamta01Betalning02 service body, bound by Moshi to the JSON name "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta01Betalning02.
 */
public class Hamta01Betalning02ReqD {
    @Json(name = "request") public Hamta01Betalning02_Service tjanst;
}
