package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Hamta01VerPG01: the service answer with its result, or the error beside it.
 */
public class CheckPgRspData {
    @Json(name = "d") public Hamta01VerPG01_Service response;
    @Json(name = "X") public SebException exception;
}
