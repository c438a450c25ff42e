package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Lista01Banker01: the service answer with its result, or the error beside it.
 */
public class Lista01Banker01RspD {
    @Json(name = "d") public Lista01Banker01_Service service;
    @Json(name = "X") public SebException exception;
}
