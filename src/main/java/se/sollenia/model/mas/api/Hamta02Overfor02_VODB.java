package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The attested transfer record that Hamta02Overfor02 answers.
 */
public class Hamta02Overfor02_VODB {
    @Json(name = "PCBW1221") public PCBW1221 transfer;
}
