package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The payment record of the Uppdatera01Betalning02 request.
 */
public class Uppdatera01Betalning02_VODB {
    @Json(name = "PCBW1211") public PCBW1211 record;
}
