package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The records of the Kolla_ny01Overfor02 request and answer.
 */
public class Kolla_ny01Overfor02_VODB {
    @Json(name = "PCBW1221") public PCBW1221 record;
}
