package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The payment record that Hamta01Betalning02 answers.
 */
public class Hamta01Betalning02_VODB {
    @Json(name = "PCBW1211") public PCBW1211 record;
}
