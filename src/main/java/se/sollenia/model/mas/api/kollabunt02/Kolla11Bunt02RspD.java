package se.sollenia.model.mas.api.kollabunt02;

import com.squareup.moshi.Json;

/**
 * Response data of Kolla11Bunt02.
 */
public class Kolla11Bunt02RspD {
    @Json(name = "d") public Kolla11Bunt02_Service service;

    public Kolla11Bunt02_Service getService() { return service; }
}
