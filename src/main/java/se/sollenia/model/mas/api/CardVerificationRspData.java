package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of card verification: whether the card was approved.
 */
public class CardVerificationRspData {
    @Json(name = "approved") public boolean approved;
}
