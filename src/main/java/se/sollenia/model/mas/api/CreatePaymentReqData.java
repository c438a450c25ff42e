package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Kolla_ny01Betalning02.
 */
public class CreatePaymentReqData {
    @Json(name = "request") public Kolla_ny01Betalning02_Service request;
}
