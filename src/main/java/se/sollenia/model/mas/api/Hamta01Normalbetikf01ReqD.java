/*
 * Holds the Hamta01Normalbetikf01 service body, written under the JSON key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta01Normalbetikf01.
 */
public class Hamta01Normalbetikf01ReqD {
    @Json(name = "request") public Hamta01Normalbetikf01_Service tjanst;
}
