package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The backend's PCBW024 record: what a checked bunt needs before it is signed, whether the
 * customer must authenticate ("N" when not) and the nonce and challenge of that login; the bunt's
 * status ("N" while it is not yet executed), the authentication level it needs ("STEPUP..." with
 * the title and message that tell why) and the title and message to show at signing.
 */
public class PCBW024 {
    @Json(name = "AUTH_REQUIRED") public String authRequired;
    @Json(name = "NONCE") public String nonce;
    @Json(name = "CHALLENGE") public String challenge;
    @Json(name = "STATUS") public String status;
    @Json(name = "AUTH_LEVEL") public String authLevel;
    @Json(name = "STEPUP_TITLE") public String stepUpTitle;
    @Json(name = "STEPUP_MESSAGE") public String stepUpMessage;
    @Json(name = "INFO_TITLE") public String infoTitle;
    @Json(name = "INFO_MESSAGE") public String infoMessage;

    public String getAuthRequired() { return authRequired; }
    public String getNonce() { return nonce; }
    public String getChallenge() { return challenge; }
}
