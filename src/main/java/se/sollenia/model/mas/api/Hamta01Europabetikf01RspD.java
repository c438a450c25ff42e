package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Hamta01Europabetikf01: the service answer with its result, or the error beside it.
 */
public class Hamta01Europabetikf01RspD {
    @Json(name = "d") public Hamta01Europabetikf01_Service service;
    @Json(name = "X") public SebException exception;
}
