/*
 * Wraps a Kolla11Buntskickafilftg01 service body under the JSON key "request"; the response record
 * reads the same service class back from "d".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Kolla11Buntskickafilftg01.
 */
public class Kolla11Buntskickafilftg01ReqD {
    @Json(name = "request") public Kolla11Buntskickafilftg01_Service service;

    public Kolla11Buntskickafilftg01_Service getService() { return service; }
    public void setService(Kolla11Buntskickafilftg01_Service service) { this.service = service; }
}
