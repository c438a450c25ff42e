package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Utfor11Bunt01 operation (sends the signed bunt), sent as "request": the signature
 * the customer gave.
 */
public class Utfor11Bunt01_Service {
    @Json(name = "Signature") public String signature;

    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
}
