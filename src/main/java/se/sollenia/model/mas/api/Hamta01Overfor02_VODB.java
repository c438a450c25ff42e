package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The transfer record that Hamta01Overfor02 answers.
 */
public class Hamta01Overfor02_VODB {
    @Json(name = "PCBW1221") public PCBW1221 transfer;
}
