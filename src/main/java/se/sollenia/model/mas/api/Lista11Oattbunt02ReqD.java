/*
 * Wraps the Lista11Oattbunt02 service body under the JSON key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Lista11Oattbunt02.
 */
public class Lista11Oattbunt02ReqD {
    @Json(name = "request") public Lista11Oattbunt02_Service service;
}
