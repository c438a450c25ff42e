package se.sollenia.model.mas.api.kollabunt02;

import com.squareup.moshi.Json;
import se.sollenia.model.mas.api.ResultInfo;

/**
 * Service body of the Kolla11Bunt02 operation (checks the private bunt before it is signed), sent
 * empty as "request" and answered as "d" with its result and the signing task.
 */
public class Kolla11Bunt02_Service {
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Kolla11Bunt02_Vodb vodb;

    public ResultInfo getResultInfo() { return resultInfo; }
    public Kolla11Bunt02_Vodb getVodb() { return vodb; }
}
