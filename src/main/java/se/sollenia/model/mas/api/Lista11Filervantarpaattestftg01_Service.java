package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Lista11Filervantarpaattestftg01 operation, sent as "request" and answered as "d" with its result.
 */
public class Lista11Filervantarpaattestftg01_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Lista11Filervantarpaattestftg01_Vodb vodb;
}
