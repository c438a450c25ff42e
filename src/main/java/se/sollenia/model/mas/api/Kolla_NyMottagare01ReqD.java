/*
 * Puts a Kolla_NyMottagare01 service body under the JSON key "request", with no accessors.
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Kolla_NyMottagare01.
 */
public class Kolla_NyMottagare01ReqD {
    @Json(name = "request") public Kolla_NyMottagare01_Service request;
}
