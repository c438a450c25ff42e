package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Skapa11Signera01: the service answer with its result, or the error beside it.
 */
public class Skapa11Signera01RspD {
    @Json(name = "d") public Skapa11Signera01_Service service;
    @Json(name = "X") public SebException exception;

    public Skapa11Signera01_Service getService() { return service; }
    public SebException getException() { return exception; }
}
