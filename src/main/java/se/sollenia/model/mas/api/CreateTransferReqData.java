package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Kolla_ny01Overfor02.
 */
public class CreateTransferReqData {
    @Json(name = "request") public Kolla_ny01Overfor02_Service request;
}
