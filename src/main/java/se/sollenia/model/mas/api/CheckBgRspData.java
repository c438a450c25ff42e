package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Hamta01BG_nummer01: the service answer with its result, or the error beside it.
 */
public class CheckBgRspData {
    @Json(name = "d") public Hamta01BG_nummer01_Service response;
    @Json(name = "X") public SebException exception;
}
