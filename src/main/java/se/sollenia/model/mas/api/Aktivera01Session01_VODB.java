package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The records of the Aktivera01Session01 request and answer.
 */
public class Aktivera01Session01_VODB {
    @Json(name = "DEVID01") public DEVID01 device;
    @Json(name = "HWINFO01") public HWINFO01 hardware;
}
