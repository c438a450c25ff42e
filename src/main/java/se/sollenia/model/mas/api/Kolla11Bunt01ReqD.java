/*
 * Wraps the bunt-check service body under "request"; the accessors share the annotated public
 * field.
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Kolla11Bunt01.
 */
public class Kolla11Bunt01ReqD {
    @Json(name = "request") public Kolla11Bunt01_Service service;

    public Kolla11Bunt01_Service getService() { return service; }
    public void setService(Kolla11Bunt01_Service service) { this.service = service; }
}
