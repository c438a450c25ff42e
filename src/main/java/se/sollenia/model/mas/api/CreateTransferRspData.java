package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Kolla_ny01Overfor02: the service answer with its result, or the error beside it.
 */
public class CreateTransferRspData {
    @Json(name = "d") public Kolla_ny01Overfor02_Service response;
    @Json(name = "X") public SebException exception;
}
