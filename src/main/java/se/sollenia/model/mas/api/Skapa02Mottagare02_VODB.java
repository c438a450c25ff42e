package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Skapa02Mottagare02 request and answer.
 */
public class Skapa02Mottagare02_VODB {
    @Json(name = "PCBW189") public List<PCBW189> records;
}
