/*
 * Wraps a Kolla11Buntftg01 service body under the JSON key "request"; the response record reads
 * that class back from "d".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Kolla11Buntftg01.
 */
public class Kolla11Buntftg01ReqD {
    @Json(name = "request") public Kolla11Buntftg01_Service service;

    public Kolla11Buntftg01_Service getService() { return service; }
    public void setService(Kolla11Buntftg01_Service service) { this.service = service; }
}
