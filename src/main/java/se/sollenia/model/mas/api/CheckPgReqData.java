package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta01VerPG01.
 */
public class CheckPgReqData {
    @Json(name = "request") public Hamta01VerPG01_Service request;
}
