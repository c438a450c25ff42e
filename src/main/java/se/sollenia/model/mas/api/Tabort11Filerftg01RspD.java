package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Tabort11Filerftg01: the service answer with its result, or the error beside it.
 */
public class Tabort11Filerftg01RspD {
    @Json(name = "d") public Tabort11Filerftg01_Service service;
    @Json(name = "X") public SebException exception;

    public Tabort11Filerftg01_Service getService() { return service; }
    public SebException getException() { return exception; }
}
