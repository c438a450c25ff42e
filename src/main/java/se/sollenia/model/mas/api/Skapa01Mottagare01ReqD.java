/*
 * Holds the Skapa01Mottagare01 service body, which Moshi maps to the key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Skapa01Mottagare01.
 */
public class Skapa01Mottagare01ReqD {
    @Json(name = "request") public Skapa01Mottagare01_Service request;
}
