package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Kolla_ny01Betalning02: the service answer with its result, or the error beside it.
 */
public class CreatePaymentRspData {
    @Json(name = "d") public Kolla_ny01Betalning02_Service response;
    @Json(name = "X") public SebException exception;
}
