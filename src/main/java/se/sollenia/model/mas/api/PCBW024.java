package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The backend's PCBW024 record: what a checked bunt needs before it is signed, whether the
 * customer must authenticate ("N" when not) and the nonce and challenge of that login.
 */
public class PCBW024 {
    @Json(name = "AUTH_REQUIRED") public String authRequired;
    @Json(name = "NONCE") public String nonce;
    @Json(name = "CHALLENGE") public String challenge;

    public String getAuthRequired() { return authRequired; }
    public String getNonce() { return nonce; }
    public String getChallenge() { return challenge; }
}
