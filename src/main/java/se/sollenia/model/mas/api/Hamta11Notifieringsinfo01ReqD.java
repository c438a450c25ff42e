/*
 * Wraps the notification-count service body under "request". The accessors read and write the same
 * public field that carries the JSON annotation.
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta11Notifieringsinfo01.
 */
public class Hamta11Notifieringsinfo01ReqD {
    @Json(name = "request") public Hamta11Notifieringsinfo01_Service service;

    public Hamta11Notifieringsinfo01_Service getService() { return service; }
    public void setService(Hamta11Notifieringsinfo01_Service service) { this.service = service; }
}
