/*
 * Holds the Kolla11Bunt02 service body for the "request" key, and it stays null until setService
 * assigns one.
 */
package se.sollenia.model.mas.api.kollabunt02;

import com.squareup.moshi.Json;

/**
 * Request data of Kolla11Bunt02.
 */
public class Kolla11Bunt02ReqD {
    @Json(name = "request") public Kolla11Bunt02_Service service;

    public Kolla11Bunt02_Service getService() { return service; }
    public void setService(Kolla11Bunt02_Service service) { this.service = service; }
}
