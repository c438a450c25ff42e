/*
 * Wraps the Tabort11Filerftg01 service body, which Moshi writes and reads under the key "request".
 * The getter and setter expose the same public field.
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Tabort11Filerftg01.
 */
public class Tabort11Filerftg01ReqD {
    @Json(name = "request") public Tabort11Filerftg01_Service service;

    public Tabort11Filerftg01_Service getService() { return service; }
    public void setService(Tabort11Filerftg01_Service service) { this.service = service; }
}
