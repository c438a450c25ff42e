package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Utfor11Buntattfilftg01: the service answer, or the error beside it.
 */
public class Utfor11Buntattfilftg01RspD {
    @Json(name = "d") public Utfor11Buntattfilftg01_Service service;
    @Json(name = "X") public SebException exception;

    public Utfor11Buntattfilftg01_Service getService() { return service; }
    public SebException getException() { return exception; }
}
