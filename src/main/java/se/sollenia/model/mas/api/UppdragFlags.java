package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The attest flags of a company task list: a value starting with "Y" means that group's tasks
 * need no attest. The domestic list gives one flag per group (own transfers, payments,
 * transfers); the foreign list gives one flag for all its payments.
 */
public class UppdragFlags {
    @Json(name = "EGNA_OVERFORINGAR_UTAN_ATTEST") public String internalFlag;
    @Json(name = "BETALNINGAR_UTAN_ATTEST") public String paymentsFlag;
    @Json(name = "OVERFORINGAR_UTAN_ATTEST") public String transfersFlag;
    @Json(name = "UTAN_ATTEST") public String flag;
}
