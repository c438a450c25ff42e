package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Hamta11Filinfo01: the service answer, or the error beside it.
 */
public class Hamta11Filinfo01RspD {
    @Json(name = "d") public Hamta11Filinfo01_Service service;
    @Json(name = "X") public SebException exception;

    public Hamta11Filinfo01_Service getService() { return service; }
    public SebException getException() { return exception; }
}
