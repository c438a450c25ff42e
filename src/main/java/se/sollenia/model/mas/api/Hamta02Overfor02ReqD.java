package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta02Overfor02.
 */
public class Hamta02Overfor02ReqD {
    @Json(name = "request") public Hamta02Overfor02_Service tjanst;
}
