package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Lista11Oattbunt02: the service answer with its result, or the error beside it.
 */
public class Lista11Oattbunt02RspD {
    @Json(name = "d") public Lista11Oattbunt02_Service service;
    @Json(name = "X") public SebException exception;
}
