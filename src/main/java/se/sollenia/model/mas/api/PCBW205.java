package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The backend's PCBW205 record: the outcome of ordering or checking an SMS one-time code. A code
 * starting with D0 or E1 to E6 names what went wrong; any other code means success.
 */
public class PCBW205 {
    @Json(name = "STATUSKOD") public String statusCode;
}
