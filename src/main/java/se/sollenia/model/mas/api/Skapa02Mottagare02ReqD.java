/*
 * Holds the Skapa02Mottagare02 service body, which Moshi maps to the key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Skapa02Mottagare02.
 */
public class Skapa02Mottagare02ReqD {
    @Json(name = "request") public Skapa02Mottagare02_Service request;
}
