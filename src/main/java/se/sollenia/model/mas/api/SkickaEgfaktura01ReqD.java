/*
 * Holds the SkickaEgfaktura01 service body, which Moshi maps to the key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of SkickaEgfaktura01.
 */
public class SkickaEgfaktura01ReqD {
    @Json(name = "request") public SkickaEgfaktura01_Service request;
}
