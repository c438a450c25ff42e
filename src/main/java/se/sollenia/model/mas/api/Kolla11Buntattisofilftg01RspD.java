package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Kolla11Buntattisofilftg01: the service answer, or the error beside it.
 */
public class Kolla11Buntattisofilftg01RspD {
    @Json(name = "d") public Kolla11Buntattisofilftg01_Service service;
    @Json(name = "X") public SebException exception;

    public Kolla11Buntattisofilftg01_Service getService() { return service; }
    public SebException getException() { return exception; }
}
