package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Kollany01Betal_privat01: the service answer with its result, or the error beside it.
 */
public class Kollany01Betal_privat01RspD {
    @Json(name = "d") public Kollany01Betal_privat01_Service response;
    @Json(name = "X") public SebException exception;
}
