package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Aktivera01Roll01: the service answer with its result, or the error beside it.
 */
public class ActivateRoleRspData {
    @Json(name = "d") public Aktivera01Roll01_Service service;
    @Json(name = "X") public SebException exception;
}
