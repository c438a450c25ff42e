package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Utfor11Buntskickafilftg01 operation (sends signed payment files), sent as "request" with the signature the
 * customer gave and answered as "d" with its result and the files it handled.
 */
public class Utfor11Buntskickafilftg01_Service {
    @Json(name = "Signature") public String signature;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Utfor11Buntskickafilftg01_Vodb vodb;

    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public ResultInfo getResultInfo() { return resultInfo; }
    public Utfor11Buntskickafilftg01_Vodb getVodb() { return vodb; }
}
