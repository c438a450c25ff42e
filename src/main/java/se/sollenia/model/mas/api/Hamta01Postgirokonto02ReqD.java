/*
 * Holds the Hamta01Postgirokonto02 service body, written under the JSON key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta01Postgirokonto02.
 */
public class Hamta01Postgirokonto02ReqD {
    @Json(name = "request") public Hamta01Postgirokonto02_Service tjanst;
}
