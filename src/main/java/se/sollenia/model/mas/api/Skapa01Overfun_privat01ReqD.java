/*
 * Holds the Skapa01Overfun_privat01 service body, which Moshi maps to the key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Skapa01Overfun_privat01.
 */
public class Skapa01Overfun_privat01ReqD {
    @Json(name = "request") public Skapa01Overfun_privat01_Service request;
}
