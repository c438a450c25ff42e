package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Lista11Filerattskickaftg01: the service answer, or the error beside it.
 */
public class Lista11Filerattskickaftg01RspD {
    @Json(name = "d") public Lista11Filerattskickaftg01_Service service;
    @Json(name = "X") public SebException exception;

    public Lista11Filerattskickaftg01_Service getService() { return service; }
    public SebException getException() { return exception; }
}
