package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta01Overfor02.
 */
public class Hamta01Overfor02ReqD {
    @Json(name = "request") public Hamta01Overfor02_Service tjanst;
}
