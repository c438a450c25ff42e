/*
 * Wraps the session-opening service body, which holds the user credentials, under the JSON key
 * "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Init11Session01.
 */
public class Init11Session01ReqD {
    @Json(name = "request") public Init11Session01_Service service;

    public Init11Session01_Service getService() { return service; }
    public void setService(Init11Session01_Service service) { this.service = service; }

    /**
     * Prints only the service's hash code, or null, so none of its fields reach the string.
     */
    @Override
    public String toString() { return "{ request: " + (service == null ? null : service.hashCode()) + " }"; }
}
