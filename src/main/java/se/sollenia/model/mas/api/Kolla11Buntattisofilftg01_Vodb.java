package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The record that a Kolla11Buntattisofilftg01 answer carries.
 */
public class Kolla11Buntattisofilftg01_Vodb {
    @Json(name = "PCBW024") public PCBW024 pcbw024;

    public PCBW024 getPcbw024() { return pcbw024; }
}
