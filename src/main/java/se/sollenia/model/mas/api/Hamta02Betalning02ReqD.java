/*
 * Holds the Hamta02Betalning02 service body, written under the key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta02Betalning02.
 */
public class Hamta02Betalning02ReqD {
    @Json(name = "request") public Hamta02Betalning02_Service tjanst;
}
