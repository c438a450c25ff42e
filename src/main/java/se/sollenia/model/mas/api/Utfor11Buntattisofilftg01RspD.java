package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Utfor11Buntattisofilftg01: the service answer, or the error beside it.
 */
public class Utfor11Buntattisofilftg01RspD {
    @Json(name = "d") public Utfor11Buntattisofilftg01_Service service;
    @Json(name = "X") public SebException exception;

    public Utfor11Buntattisofilftg01_Service getService() { return service; }
    public SebException getException() { return exception; }
}
