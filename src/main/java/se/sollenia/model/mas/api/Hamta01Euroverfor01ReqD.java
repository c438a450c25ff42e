/*
 * Holds the Hamta01Euroverfor01 service body, written under the JSON key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta01Euroverfor01.
 */
public class Hamta01Euroverfor01ReqD {
    @Json(name = "request") public Hamta01Euroverfor01_Service tjanst;
}
