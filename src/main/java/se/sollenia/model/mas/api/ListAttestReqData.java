package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Lista01Oattbunt03.
 */
public class ListAttestReqData {
    @Json(name = "request") public Lista01Oattbunt03_Service service;
}
