/*
 * Holds the Hamta01Europabetikf01 service body, bound by Moshi to the JSON name "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta01Europabetikf01.
 */
public class Hamta01Europabetikf01ReqD {
    @Json(name = "request") public Hamta01Europabetikf01_Service tjanst;
}
