package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * A saved recipient of a company customer (PCBW183) that the payment material lists: its bankgiro,
 * plusgiro or account number, whichever it is paid to.
 */
public class PCBW183 {
    @Json(name = "BG_NUMBER") public String bgNumber;
    @Json(name = "PG_NUMBER") public String pgNumber;
    @Json(name = "ACCOUNT_NUMBER") public String accountNumber;
}
