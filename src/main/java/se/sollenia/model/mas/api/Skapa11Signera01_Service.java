package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Skapa11Signera01 operation (asks for a signature of the bunt), sent empty
 * as "request" and answered as "d" with its result.
 */
public class Skapa11Signera01_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;

    public ResultInfo getResultInfo() { return resultInfo; }
}
