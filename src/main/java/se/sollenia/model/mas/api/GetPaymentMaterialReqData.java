package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Hamta01Betalunderlag01 (the payment material of a company customer).
 */
public class GetPaymentMaterialReqData {
    @Json(name = "request") public Hamta01Betalunderlag01_Service request;
}
