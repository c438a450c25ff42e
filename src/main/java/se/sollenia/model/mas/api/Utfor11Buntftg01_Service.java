package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Utfor11Buntftg01 operation (sends the signed bunt), sent as "request": the signature
 * the customer gave; answered as "d" with its result and the tasks that were sent.
 */
public class Utfor11Buntftg01_Service {
    @Json(name = "Signature") public String signature;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Lista01Uppdrag01_Vodb vodb;

    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public ResultInfo getResultInfo() { return resultInfo; }
    public Lista01Uppdrag01_Vodb getVodb() { return vodb; }
}
