package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of SkickaEgfaktura01: the service answer with its result, or the error beside it.
 */
public class SkickaEgfaktura01RspD {
    @Json(name = "d") public SkickaEgfaktura01_Service service;
    @Json(name = "X") public SebException exception;
}
