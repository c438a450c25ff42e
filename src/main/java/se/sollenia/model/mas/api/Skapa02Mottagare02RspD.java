package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Skapa02Mottagare02: the service answer with its result, or the error beside it.
 */
public class Skapa02Mottagare02RspD {
    @Json(name = "d") public Skapa02Mottagare02_Service response;
    @Json(name = "X") public SebException exception;
}
