package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Response data of Lista11Filervantarpaattestftg01: the service answer with its result, or the error beside it.
 */
public class Lista11Filervantarpaattestftg01RspD {
    @Json(name = "d") public Lista11Filervantarpaattestftg01_Service service;
    @Json(name = "X") public SebException exception;
}
