/*
 * Puts a Kollany01Betal_privat01 service body under the JSON key "request", with no accessors.
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Kollany01Betal_privat01.
 */
public class Kollany01Betal_privat01ReqD {
    @Json(name = "request") public Kollany01Betal_privat01_Service request;
}
