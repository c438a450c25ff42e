/*
 * Wraps the Lista11Filerattskickaftg01 service body under the JSON key "request"; the getter and
 * setter read and replace that same public field.
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Lista11Filerattskickaftg01.
 */
public class Lista11Filerattskickaftg01ReqD {
    @Json(name = "request") public Lista11Filerattskickaftg01_Service service;

    public Lista11Filerattskickaftg01_Service getService() { return service; }
    public void setService(Lista11Filerattskickaftg01_Service service) { this.service = service; }
}
