/*
 * Holds the Uppdatera01Overfor02 service body, which Moshi maps to the key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Uppdatera01Overfor02.
 */
public class Uppdatera01Overfor02ReqD {
    @Json(name = "request") public Uppdatera01Overfor02_Service request;
}
