/*
 * Holds the Aktivera01Session01 service body, bound by Moshi to the JSON name "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Aktivera01Session01.
 */
public class CreateSessionReqData {
    @Json(name = "request") public Aktivera01Session01_Service service;
}
