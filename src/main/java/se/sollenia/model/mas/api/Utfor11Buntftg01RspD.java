package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Utfor11Buntftg01 (the company bunt was sent): the service answer, or the error
 * beside it.
 */
public class Utfor11Buntftg01RspD {
    @Json(name = "d") public Utfor11Buntftg01_Service service;
    @Json(name = "X") public SebException exception;

    public Utfor11Buntftg01_Service getService() { return service; }
    public SebException getException() { return exception; }
}
