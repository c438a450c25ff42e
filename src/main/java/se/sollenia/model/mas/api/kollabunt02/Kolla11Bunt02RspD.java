package se.sollenia.model.mas.api.kollabunt02;

import com.squareup.moshi.Json;

import se.sollenia.model.mas.api.SebException;

/**
 * Response data of Kolla11Bunt02.
 */
public class Kolla11Bunt02RspD {
    @Json(name = "d") public Kolla11Bunt02_Service service;
    /** The error body beside the answer ("X"), as the other Kolla11 answers carry it. */
    @Json(name = "X") public SebException sebException;

    public Kolla11Bunt02_Service getService() { return service; }
}
