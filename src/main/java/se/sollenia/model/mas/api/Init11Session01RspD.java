package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Init11Session01: the service answer with its result, or the error beside it.
 */
public class Init11Session01RspD {
    @Json(name = "d") public Init11Session01_Service service;
    @Json(name = "X") public SebException exception;

    public Init11Session01_Service getService() { return service; }
    public SebException getException() { return exception; }
}
