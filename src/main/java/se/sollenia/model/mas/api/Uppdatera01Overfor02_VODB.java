package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The records of the Uppdatera01Overfor02 request and answer.
 */
public class Uppdatera01Overfor02_VODB {
    @Json(name = "PCBW1221") public PCBW1221 record;
}
