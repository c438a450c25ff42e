package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The bankgiro record (PCBW3041) that Hamta01BG_nummer01 answers: the number, its holder's name and its status ("0" terminated, "1" terminated and inactive).
 */
public class PCBW3041 {
    @Json(name = "NUMBER") public String number;
    @Json(name = "NAME") public String name;
    @Json(name = "STATUS") public String status;
}
