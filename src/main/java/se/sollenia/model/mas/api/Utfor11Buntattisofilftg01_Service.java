package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Utfor11Buntattisofilftg01 operation (sends the signed attest of ISO 20022 payment files), sent as "request" with the signature the
 * customer gave and answered as "d" with its result and the files it handled.
 */
public class Utfor11Buntattisofilftg01_Service {
    @Json(name = "Signature") public String signature;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Utfor11Buntattisofilftg01_Vodb vodb;

    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public ResultInfo getResultInfo() { return resultInfo; }
    public Utfor11Buntattisofilftg01_Vodb getVodb() { return vodb; }
}
