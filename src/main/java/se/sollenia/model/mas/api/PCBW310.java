package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/** The backend's PCBW310 record: the mobile number that SMS one-time codes are sent to. */
public class PCBW310 {
    @Json(name = "MOBILNUMMER") public String phoneNumber;
}
