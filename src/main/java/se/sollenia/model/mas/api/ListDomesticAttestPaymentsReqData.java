package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Lista02Uppdrag01 (the domestic payments that wait for attestation).
 */
public class ListDomesticAttestPaymentsReqData {
    @Json(name = "request") public Lista02Uppdrag01_Service service;
}
