package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Hamta01Overfor02: the service answer with its result, or the error beside it.
 */
public class Hamta01Overfor02RspD {
    @Json(name = "d") public Hamta01Overfor02_Service service;
    @Json(name = "X") public SebException exception;
}
