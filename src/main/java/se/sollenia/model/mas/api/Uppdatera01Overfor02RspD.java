package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Uppdatera01Overfor02: the service answer with its result, or the error beside it.
 */
public class Uppdatera01Overfor02RspD {
    @Json(name = "d") public Uppdatera01Overfor02_Service response;
    @Json(name = "X") public SebException exception;
}
