package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The records of the Kolla_ny01Betalning02 request and answer.
 */
public class Kolla_ny01Betalning02_VODB {
    @Json(name = "PCBW1211") public PCBW1211 record;
}
