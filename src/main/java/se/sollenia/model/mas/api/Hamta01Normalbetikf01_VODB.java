package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The company payment record that Hamta01Normalbetikf01 answers.
 */
public class Hamta01Normalbetikf01_VODB {
    @Json(name = "NORMALBETALNING") public NormalPaymentRecord payment;
}
