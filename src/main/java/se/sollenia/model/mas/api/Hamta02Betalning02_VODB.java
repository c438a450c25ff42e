package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The attested payment record that Hamta02Betalning02 answers.
 */
public class Hamta02Betalning02_VODB {
    @Json(name = "PCBW1211") public PCBW1211 payment;
}
