package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Kolla11Buntskickaisofilftg01: the service answer, or the error beside it.
 */
public class Kolla11Buntskickaisofilftg01RspD {
    @Json(name = "d") public Kolla11Buntskickaisofilftg01_Service service;
    @Json(name = "X") public SebException exception;

    public Kolla11Buntskickaisofilftg01_Service getService() { return service; }
    public SebException getException() { return exception; }
}
