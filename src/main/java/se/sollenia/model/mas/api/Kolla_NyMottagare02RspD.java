package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Kolla_NyMottagare02: the service answer with its result, or the error beside it.
 */
public class Kolla_NyMottagare02RspD {
    @Json(name = "d") public Kolla_NyMottagare02_Service response;
    @Json(name = "X") public SebException exception;
}
