package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/** The answer records of the SMS one-time code services. */
public class Smsotp_VODB {
    @Json(name = "PCBW205") public PCBW205 pcbw205;
}
