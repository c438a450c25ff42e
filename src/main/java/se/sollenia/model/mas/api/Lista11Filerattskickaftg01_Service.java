package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Lista11Filerattskickaftg01 operation (lists the company's payment files that can be sent), sent
 * empty as "request" and answered as "d" with its result and the files.
 */
public class Lista11Filerattskickaftg01_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Lista11Filerattskickaftg01_Vodb vodb;

    public ResultInfo getResultInfo() { return resultInfo; }
    public Lista11Filerattskickaftg01_Vodb getVodb() { return vodb; }
}
