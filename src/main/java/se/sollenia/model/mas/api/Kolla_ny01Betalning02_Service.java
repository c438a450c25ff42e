package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Kolla_ny01Betalning02 operation, sent as "request" and answered as "d" with its result.
 */
public class Kolla_ny01Betalning02_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Kolla_ny01Betalning02_VODB vodb;
}
