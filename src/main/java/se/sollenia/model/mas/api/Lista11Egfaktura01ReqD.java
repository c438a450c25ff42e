/*
 * Wraps the Lista11Egfaktura01 service body under the JSON key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Lista11Egfaktura01.
 */
public class Lista11Egfaktura01ReqD {
    @Json(name = "request") public Lista11Egfaktura01_Service service;
}
