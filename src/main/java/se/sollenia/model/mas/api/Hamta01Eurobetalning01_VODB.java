package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The euro payment record that Hamta01Eurobetalning01 answers.
 */
public class Hamta01Eurobetalning01_VODB {
    @Json(name = "EUROBETALNING") public EuroPaymentRecord record;
}
