package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Request data of Lista11Filervantarpaattestftg01 (the company's files that wait for attestation).
 */
public class Lista11Filervantarpaattestftg01ReqD {
    @Json(name = "request") public Lista11Filervantarpaattestftg01_Service service;
}
