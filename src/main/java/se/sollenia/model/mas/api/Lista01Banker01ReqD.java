package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Lista01Banker01.
 */
public class Lista01Banker01ReqD {
    @Json(name = "request") public Lista01Banker01_Service service;
}
