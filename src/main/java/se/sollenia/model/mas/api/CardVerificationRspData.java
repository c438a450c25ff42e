package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of card verification: whether the card was approved, or the card system's (AGS)
 * error with the message to show.
 */
public class CardVerificationRspData {
    @Json(name = "approved") public boolean approved;
    @Json(name = "agsError") public AgsError agsError;

    /** The card system's error: the message it gives for the refused verification. */
    public static class AgsError {
        @Json(name = "message") public String message;
    }
}
