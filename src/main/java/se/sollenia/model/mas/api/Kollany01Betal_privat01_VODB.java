package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The records of the Kollany01Betal_privat01 request and answer.
 */
public class Kollany01Betal_privat01_VODB {
    @Json(name = "PCBW5211") public PCBW5211 record;
}
