package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/** The answer record of Hamta11Mobilnummer01: the user's mobile number. */
public class Hamta11Mobilnummer01_VODB {
    @Json(name = "PCBW310") public PCBW310 pcbw310;
}
