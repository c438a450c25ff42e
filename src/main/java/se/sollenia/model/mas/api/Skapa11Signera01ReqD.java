/*
 * Wraps the Skapa11Signera01 service body, which Moshi writes and reads under the key "request".
 * The getter and setter expose the same public field.
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Skapa11Signera01.
 */
public class Skapa11Signera01ReqD {
    @Json(name = "request") public Skapa11Signera01_Service service;

    public Skapa11Signera01_Service getService() { return service; }
    public void setService(Skapa11Signera01_Service service) { this.service = service; }
}
