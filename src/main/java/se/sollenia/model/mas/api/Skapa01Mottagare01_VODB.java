package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Skapa01Mottagare01 request and answer.
 */
public class Skapa01Mottagare01_VODB {
    @Json(name = "PCBW182") public List<PCBW182> records;
}
