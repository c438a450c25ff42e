package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of AndraEgfaktura01: the service answer with its result, or the error beside it.
 */
public class AndraEgfaktura01RspD {
    @Json(name = "d") public AndraEgfaktura01_Service response;
    @Json(name = "X") public SebException exception;
}
