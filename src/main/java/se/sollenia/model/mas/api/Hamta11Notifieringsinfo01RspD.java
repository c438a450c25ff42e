package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Hamta11Notifieringsinfo01: the service answer with its result, or the error beside it.
 */
public class Hamta11Notifieringsinfo01RspD {
    @Json(name = "d") public Hamta11Notifieringsinfo01_Service service;
    @Json(name = "X") public SebException exception;

    public Hamta11Notifieringsinfo01_Service getService() { return service; }
    public SebException getException() { return exception; }
}
