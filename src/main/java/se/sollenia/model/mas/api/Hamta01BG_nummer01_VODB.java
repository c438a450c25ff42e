package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Hamta01BG_nummer01 request and answer.
 */
public class Hamta01BG_nummer01_VODB {
    @Json(name = "PCBW3041") public List<PCBW3041> records;
}
