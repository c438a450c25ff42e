package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Hamta01Normalbetikf01: the service answer with its result, or the error beside it.
 */
public class Hamta01Normalbetikf01RspD {
    @Json(name = "d") public Hamta01Normalbetikf01_Service service;
    @Json(name = "X") public SebException exception;
}
