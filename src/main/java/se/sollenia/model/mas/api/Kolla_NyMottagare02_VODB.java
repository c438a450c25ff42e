package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Kolla_NyMottagare02 request and answer.
 */
public class Kolla_NyMottagare02_VODB {
    @Json(name = "PCBW189") public List<PCBW189> records;
}
