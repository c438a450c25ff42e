/*
 * Puts a Kolla_NyMottagare02 service body under the JSON key "request", with no accessors.
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Kolla_NyMottagare02.
 */
public class Kolla_NyMottagare02ReqD {
    @Json(name = "request") public Kolla_NyMottagare02_Service request;
}
