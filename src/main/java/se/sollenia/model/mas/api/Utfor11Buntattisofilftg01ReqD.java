package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Utfor11Buntattisofilftg01: the files' signature, set by prepare.
 */
public class Utfor11Buntattisofilftg01ReqD {
    @Json(name = "request") public Utfor11Buntattisofilftg01_Service service;

    public Utfor11Buntattisofilftg01_Service getService() { return service; }
    public void setService(Utfor11Buntattisofilftg01_Service service) { this.service = service; }

    /** Sets a new service that carries the signature. */
    public void prepare(String signature) {
        service = new Utfor11Buntattisofilftg01_Service();
        service.signature = signature;
    }
}
