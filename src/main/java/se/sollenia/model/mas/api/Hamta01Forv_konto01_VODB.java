package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The record of the Hamta01Forv_konto01 answer: the account that payments and transfers start from
 * unless the user picks another.
 */
public class Hamta01Forv_konto01_VODB {
    @Json(name = "KONTO") public MaterialAccount account;
}
