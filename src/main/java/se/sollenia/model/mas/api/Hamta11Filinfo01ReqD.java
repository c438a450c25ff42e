/*
 * Wraps the file-content service body under "request". The public field and its accessors share
 * one value, so either route sets it.
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta11Filinfo01.
 */
public class Hamta11Filinfo01ReqD {
    @Json(name = "request") public Hamta11Filinfo01_Service service;

    public Hamta11Filinfo01_Service getService() { return service; }
    public void setService(Hamta11Filinfo01_Service service) { this.service = service; }
}
