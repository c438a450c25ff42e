/*
 * Wraps the Prolong11Session01 service body, which Moshi writes and reads under the key "request".
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Prolong11Session01.
 */
public class ProlongSessionReqD {
    @Json(name = "request") public Prolong11Session01_Service service;

    public Prolong11Session01_Service getService() { return service; }
    public void setService(Prolong11Session01_Service service) { this.service = service; }

    /**
     * Shows only the body's hash code, or null when it is unset, never its selections.
     */
    @Override
    public String toString() { return "{ request: " + (service == null ? null : service.hashCode()) + " }"; }
}
