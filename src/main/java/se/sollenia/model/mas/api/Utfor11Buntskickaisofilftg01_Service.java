package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Utfor11Buntskickaisofilftg01 operation (sends signed ISO 20022 payment files), sent as "request" with the signature the
 * customer gave and answered as "d" with its result and the files it handled.
 */
public class Utfor11Buntskickaisofilftg01_Service {
    @Json(name = "Signature") public String signature;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Utfor11Buntskickaisofilftg01_Vodb vodb;

    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public ResultInfo getResultInfo() { return resultInfo; }
    public Utfor11Buntskickaisofilftg01_Vodb getVodb() { return vodb; }
}
