package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Hamta01Betalning02: the service answer with its result, or the error beside it.
 */
public class Hamta01Betalning02RspD {
    @Json(name = "d") public Hamta01Betalning02_Service service;
    @Json(name = "X") public SebException exception;
}
