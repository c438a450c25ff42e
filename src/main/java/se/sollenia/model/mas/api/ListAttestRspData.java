package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Lista01Oattbunt03: the service answer with its result, or the error beside it.
 */
public class ListAttestRspData {
    @Json(name = "d") public Lista01Oattbunt03_Service service;
    @Json(name = "X") public SebException exception;
}
