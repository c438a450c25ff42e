package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta01BG_nummer01.
 */
public class CheckBgReqData {
    @Json(name = "request") public Hamta01BG_nummer01_Service request;
}
