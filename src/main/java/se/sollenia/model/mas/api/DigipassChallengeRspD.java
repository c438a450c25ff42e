package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The Digipass challenge that a login answers with: the challenge to show, its reference and the token that goes with it.
 */
public class DigipassChallengeRspD {
    @Json(name = "challenge") public String challenge;
    @Json(name = "reference") public String reference;
    @Json(name = "token") public String token;
}
