package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Lista11Egfaktura01: the service answer with its result, or the error beside it.
 */
public class Lista11Egfaktura01RspD {
    @Json(name = "d") public Lista11Egfaktura01_Service service;
    @Json(name = "X") public SebException exception;
}
