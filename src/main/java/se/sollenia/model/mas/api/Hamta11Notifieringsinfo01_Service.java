package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Hamta11Notifieringsinfo01 operation (fetches the notification counts), sent
 * empty as "request" and answered as "d" with its result.
 */
public class Hamta11Notifieringsinfo01_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Hamta11Notifieringsinfo01_VODB vodb;

    public ResultInfo getResultInfo() { return resultInfo; }
}
