/*
 * Wraps a Lista01Uppdrag01 service body under the JSON key "request"; the response record reads
 * that class back from "d".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Lista01Uppdrag01.
 */
public class Lista01Uppdrag01ReqD {
    @Json(name = "request") public Lista01Uppdrag01_Service service;

    public Lista01Uppdrag01_Service getService() { return service; }
    public void setService(Lista01Uppdrag01_Service service) { this.service = service; }
}
