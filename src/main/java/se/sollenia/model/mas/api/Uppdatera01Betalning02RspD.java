package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Uppdatera01Betalning02: the service answer with its result, or the error beside it.
 */
public class Uppdatera01Betalning02RspD {
    @Json(name = "d") public Uppdatera01Betalning02_Service response;
    @Json(name = "X") public SebException exception;
}
