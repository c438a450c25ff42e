package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * One account record (CBEW502) of the active role, as the role answer lists it.
 */
public class CBEW502 {
    @Json(name = "KONTO_NR") public String accountNo;
}
