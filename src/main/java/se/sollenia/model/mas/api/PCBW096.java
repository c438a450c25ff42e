package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The plusgiro record (PCBW096) that Hamta01VerPG01 answers: the number, its holder's name and its status ("O" inactive).
 */
public class PCBW096 {
    @Json(name = "NUMBER") public String number;
    @Json(name = "NAME") public String name;
    @Json(name = "STATUS") public String status;
}
