/*
 * Wraps the payment-file check service body under "request"; the accessors share the annotated
 * public field.
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Kolla11Buntattfilftg01.
 */
public class Kolla11Buntattfilftg01ReqD {
    @Json(name = "request") public Kolla11Buntattfilftg01_Service service;

    public Kolla11Buntattfilftg01_Service getService() { return service; }
    public void setService(Kolla11Buntattfilftg01_Service service) { this.service = service; }
}
