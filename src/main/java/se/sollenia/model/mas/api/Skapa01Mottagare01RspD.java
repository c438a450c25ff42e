package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Skapa01Mottagare01: the service answer with its result, or the error beside it.
 */
public class Skapa01Mottagare01RspD {
    @Json(name = "d") public Skapa01Mottagare01_Service response;
    @Json(name = "X") public SebException exception;
}
