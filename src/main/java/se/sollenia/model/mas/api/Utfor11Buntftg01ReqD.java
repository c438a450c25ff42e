package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Utfor11Buntftg01. A bunt is sent with the customer's signature (prepare), or with no
 * service at all to send it again or ask for its result.
 */
public class Utfor11Buntftg01ReqD {
    @Json(name = "request") public Utfor11Buntftg01_Service service;

    public Utfor11Buntftg01_Service getService() { return service; }
    public void setService(Utfor11Buntftg01_Service service) { this.service = service; }

    /** Sets a new service that carries the signature. */
    public void prepare(String signature) {
        service = new Utfor11Buntftg01_Service();
        service.signature = signature;
    }

    @Override
    public String toString() { return "{ request: " + (service == null ? null : service.hashCode()) + " }"; }
}
