package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Kolla_NyMottagare01 request and answer.
 */
public class Kolla_NyMottagare01_VODB {
    @Json(name = "PCBW182") public List<PCBW182> records;
}
