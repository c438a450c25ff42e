package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The euro transfer record that Hamta01Euroverfor01 answers.
 */
public class Hamta01Euroverfor01_VODB {
    @Json(name = "EUROVERFORING") public EuroTransferRecord record;
}
