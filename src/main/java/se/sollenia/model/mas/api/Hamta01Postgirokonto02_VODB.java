package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The Plusgiro account record that Hamta01Postgirokonto02 answers.
 */
public class Hamta01Postgirokonto02_VODB {
    @Json(name = "POSTGIROKONTO") public PostgiroAccountRecord account;
}
