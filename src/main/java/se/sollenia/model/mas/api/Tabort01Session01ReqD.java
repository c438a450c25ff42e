/*
 * Wraps the Tabort01Session01 service body, which Moshi writes and reads under the key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Tabort01Session01.
 */
public class Tabort01Session01ReqD {
    @Json(name = "request") public Tabort01Session01_Service service;

    public Tabort01Session01_Service getService() { return service; }
    public void setService(Tabort01Session01_Service service) { this.service = service; }

    /**
     * Shows only the body's hash code, or null when it is unset, never its service name.
     */
    @Override
    public String toString() { return "{ request: " + (service == null ? null : service.hashCode()) + " }"; }
}
