package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Hamta01VerPG01 request and answer.
 */
public class Hamta01VerPG01_VODB {
    @Json(name = "PCBW096") public List<PCBW096> records;
}
