package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the SkickaEgfaktura01 request and answer.
 */
public class SkickaEgfaktura01_VODB {
    @Json(name = "PCBW203") public List<PCBW203> records;
}
