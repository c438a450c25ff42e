package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The backend's NTFC001 record: how much work of one kind waits, such as FILES_TO_SEND or
 * ASSIGNMENTS_WAITING_FOR_ATTEST.
 */
public class NTFC001 {
    @Json(name = "NAME") public String name;
    @Json(name = "VALUE") public int value;
}
