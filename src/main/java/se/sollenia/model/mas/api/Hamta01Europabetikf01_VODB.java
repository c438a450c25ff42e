package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The company euro payment record that Hamta01Europabetikf01 answers.
 */
public class Hamta01Europabetikf01_VODB {
    @Json(name = "EUROPABETALNING") public EuropeanPaymentRecord record;
}
