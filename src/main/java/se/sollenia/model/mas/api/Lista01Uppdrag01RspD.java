package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Lista01Uppdrag01: the service answer, or the error beside it.
 */
public class Lista01Uppdrag01RspD {
    @Json(name = "d") public Lista01Uppdrag01_Service service;
    @Json(name = "X") public SebException exception;

    public Lista01Uppdrag01_Service getService() { return service; }
    public SebException getException() { return exception; }
}
